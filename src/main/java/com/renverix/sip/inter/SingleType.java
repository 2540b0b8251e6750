package com.renverix.sip.inter;

//注册 未注册  错误信息 视频音频结束
public enum SingleType {
    /**
     * valueOf matches case exactly, so BYE and MESSAGE must stay uppercase.
     */
    Initialize, //初始化
    Register, //已注册
    Unregister, //未注册
    Invite,//创建通话
    HangUp,//挂断
    BYE,// 结束
    Exception,//异常信息
    MESSAGE,//文字信息
    DRAW,//画图
}
