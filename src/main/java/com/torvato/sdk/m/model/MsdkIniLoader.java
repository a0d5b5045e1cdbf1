/*
 * Builds the MsdkBean from the msdk ini file, falling back to a default bean when inflactBean
 * returns null.
 */
package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MsdkBean;

/**
 * msdk的配置文件
 */

public class MsdkIniLoader {
    public static String msdkIniFile = "torvatoMsdk.ini";

    public static MsdkBean loadMsdkBean(Context mActivity) {
        MsdkBean bean = MsdkBean.inflactBean(mActivity, CommonUtil.readProperties(mActivity, msdkIniFile));
        // These fallback values equal MsdkBean's field defaults, and every other field keeps its
        // own default.
        if(bean == null ){
            bean = new MsdkBean();
            bean.setSdk(102);
            bean.setShowSplash(1);
            bean.setShowExit(1);
        }
        return bean;
    }
}
