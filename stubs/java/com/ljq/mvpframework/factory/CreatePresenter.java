// Stand-in for MvpFramework (com.ljq.mvpframework): names the presenter class that an MVP activity or fragment creates.
package com.ljq.mvpframework.factory;

import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /** Written positionally (one class) or as {@code value = {X.class}}; the first class is used. */
    Class<? extends BaseMvpPresenter>[] value();
}
