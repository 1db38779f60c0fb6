/*
 * Opens a tapped mail by sending a request through ProfileService. The request maps the attribute
 * name numbered 22 to the extension name numbered 82, and the attribute name numbered 81 to the
 * mail's id. Both names come from lookup tables rather than being written out here.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.model.MailInfo;
import org.brironor.service.ProfileService;

final class EmailItemClickListener implements AdapterView.OnItemClickListener {
	final EmailListPage owner;

	EmailItemClickListener(EmailListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The row index is read straight from the page's emails list, so it must line up with the
		// adapter's rows; ArrayList.get throws when it is out of range.
		MailInfo item = owner.emails.get(index);
		if (item != null) {
			ProfileService service = ProfileService.getInstance();
			int mailId = item.id;
			Map<String, String> params = new HashMap<String, String>();
			AttrDatabase attrDb = AttrDatabase.getInstance();
			String modeAttr = attrDb.getName(22);
			params.put(modeAttr, ExtDatabase.getInstance().getName(82));
			params.put(attrDb.getName(81), String.valueOf(mailId));
			service.send(params, true);
		}
	}
}
