/*
 * Show-view action that gives each duplicate view its own secondary identifier by appending a
 * per-data counter to the data supplied by ShowViewAction.
 */
package com.evrono.scm.eclipse.ui.action;

import com.evrono.scm.eclipse.ui.image.SharedIcon;

import java.util.HashMap;

public class ShowDuplicateViewAction extends ShowViewAction {

    private static final HashMap<String, Integer> map = new HashMap<String, Integer>();

    public ShowDuplicateViewAction() {
        setText("Duplicate View");
        setToolTipText("Duplicate the view");
        setImageDescriptor(SharedIcon.DUPLICATE.getImageDescriptor());
    }

    @Override
    protected Object getData() {
        // The static map is shared by all instances, so successive calls for data 'x' return
        // 'x,1', then 'x,2'.
        String data = super.getData().toString();
        Integer id = map.get(data);
        if (id == null) {
            id = 0;
        }
        id = id.intValue() + 1;
        map.put(data, id);
        return data + "," + id;
    }

}
