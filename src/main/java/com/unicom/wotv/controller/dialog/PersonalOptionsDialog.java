/*
 * Collects the preference types the user ticks in a grid and hands back their names. setOptions
 * keeps the caller's list, binds it to the grid through an EnjoyTypeAdapter and shows the dialog.
 * The confirm button later walks that same list and picks the names whose selected flag is set. It
 * then dismisses the dialog and passes the names to the listener. The selection state lives on the
 * EnjoyTypeItem objects, so confirm reads whatever flags they carry at that moment.
 */
package com.unicom.wotv.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.wotv.R;
import com.unicom.wotv.adapter.EnjoyTypeAdapter;
import com.unicom.wotv.model.network.EnjoyTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好选择弹框：列出可选的喜好类型，确定后把选中的名称交给监听
 */
public class PersonalOptionsDialog extends Dialog {

    private GridView optionGrid;
    /**
     * Starts as an empty list, so a confirm before any setOptions produces an empty name list
     * instead of failing on null.
     */
    private List<EnjoyTypeItem> options = new ArrayList<>();
    private OnOptionsChangeListener listener;

    public interface OnOptionsChangeListener {

        void onOptionsChanged(List<String> options);
    }

    public PersonalOptionsDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        setContentView(R.layout.dialog_personal_options);
        optionGrid = (GridView) findViewById(R.id.personal_options_grid);
        findViewById(R.id.personal_options_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names keep list order; for items A (selected), B, C (selected) the listener gets
                // [A, C], and with nothing ticked it gets an empty list, not null.
                List<String> selected = new ArrayList<>();
                for (EnjoyTypeItem item : options) {
                    if (item.isSelected()) {
                        selected.add(item.getName());
                    }
                }
                // The dialog closes even when no listener is set; when one is set, it receives the
                // names only after dismiss has been called.
                dismiss();
                if (listener != null) {
                    listener.onOptionsChanged(selected);
                }
            }
        });
    }

    public void setListener(OnOptionsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog with the given types; an empty list shows nothing.
     */
    public void setOptions(List<EnjoyTypeItem> types) {
        // A null or empty list returns here, so the previous options and adapter stay in place and
        // the dialog stays hidden.
        if (!DeviceNetworkUtils.isListNotEmpty(types)) {
            return;
        }
        // Kept by reference, not copied, so the confirm walk reads the same objects the adapter
        // was given.
        options = types;
        optionGrid.setAdapter(new EnjoyTypeAdapter(getContext(), options));
        show();
    }
}
