package com.torvato.sdk.framework.interfaces;

import android.os.Bundle;

public interface ResultCallback2 {

    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
