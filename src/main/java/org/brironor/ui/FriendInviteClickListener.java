/*
 * On click, builds a three-entry parameter map and sends it through ProfileService with the flag
 * true. Every key comes from AttrDatabase by index, and the first value from ExtDatabase by index.
 */
package org.brironor.ui;

import android.view.View;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;

import java.util.HashMap;
import java.util.Map;

final class FriendInviteClickListener implements View.OnClickListener {
    final EmailFragment owner;

    FriendInviteClickListener(EmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ProfileService service = ProfileService.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        AttrDatabase adb = AttrDatabase.getInstance();
        String key = adb.getName(22);
        ExtDatabase edb = ExtDatabase.getInstance();
        String value = edb.getName(106);
        params.put(key, value);
        // Indexes 94 and 95 are the ones FriendListFragment passes to lookupParam for offset and
        // limit; here they are sent as 0 and 100.
        key = adb.getName(94);
        value = String.valueOf(0);
        params.put(key, value);
        key = adb.getName(95);
        value = String.valueOf(100);
        params.put(key, value);
        service.send(params, true);
    }
}
