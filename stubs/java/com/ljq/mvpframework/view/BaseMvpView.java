// Stand-in for MvpFramework (com.ljq.mvpframework): marker for the views presenters talk to.
package com.ljq.mvpframework.view;

public interface BaseMvpView {
}
