/*
 * Shows a non-cancelable dialog that asks for an amount of money. Its theme, layout and views are
 * found by resource name at runtime, and the two button listeners read moneyInput and report
 * through MoneyCallback.
 */
package com.torvato.sdk.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class MoneySelectDialog extends Dialog {
    Context context;
    private Button cancelButton;
    private Button confirmButton;
    EditText moneyInput;
    /**
     * Optional; when null, cancel only closes the dialog and confirm does nothing after
     * validation.
     */
    MoneyCallback callback;

    public MoneySelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(this.getResourceId(this.context, "torvato_dialog_theme_main", "style"));
        this.setContentView(this.getResourceId(this.context, "torvato_dialog_money", "layout"));
        this.moneyInput = (EditText)this.findViewById(this.getResourceId(this.context, "money", "id"));
        this.cancelButton = (Button)this.findViewById(this.getResourceId(this.context, "cancel", "id"));
        this.confirmButton = (Button)this.findViewById(this.getResourceId(this.context, "confirm", "id"));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Neither touching outside nor the back key closes the dialog, so the two buttons are the
        // user's only way out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public void setCallback(MoneyCallback callback) {
        this.callback = callback;
    }

    public int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public interface MoneyCallback {
        void onCancel();

        void onConfirm(String money);
    }
}
