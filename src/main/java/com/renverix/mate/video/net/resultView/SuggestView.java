/*
 * Declares the callbacks a suggestion view receives for loading suggestions, updating an entry and
 * fetching questions, each ending in a success with its bean or a failure with a message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface SuggestView extends BaseMvpView {
    void loading();
    void requestSuccess(SuggestBean baseBean);
    void requestFailed(String errorMsg);

    void updateLoading();
    void updateInfoSuccess(SuggestUpdateBean questionRequestBean);
    void updateInfoFailed(String errorMsg);


    void getQuestionSuccess(QuestionBean questionBean);
    void getQuestionFailed(String errorMsg);

}
