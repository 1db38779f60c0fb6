package org.brironor.model;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.CardResources;

/** A user's profile as the profile page shows and edits it. */
public final class UserInfo {
    public String fullName = "", phone = "", address = "", birthday = "", status = "";
    public String accountName;
    public int gender;
    public String money, avatar, level, levelName, vipPoint;
    /** 0 to 100. */
    public int levelProgress;
    /** 1 silver, 2 gold, 3 diamond; anything else is none. */
    public int vipLevel;

    /**
     * Reads the fields with the indexes that the home screen's summary reply (111) uses for the
     * same values. No index is shown in the tree for fullName, phone, gender, address, birthday,
     * status and vipPoint, so they stay unset.
     */
    public void parse(Command command) {
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        accountName = names.lookup(params, 35);
        money = names.lookup(params, 90);
        avatar = names.lookup(params, 6);
        level = names.lookup(params, 28);
        levelName = names.lookup(params, 130);
        levelProgress = CardResources.parseInt(names.lookup(params, 96), 0);
        vipLevel = CardResources.parseInt(names.lookup(params, 173), 0);
    }

    /** The seven editable fields, so that two snapshots compare equal when nothing was edited. */
    @Override
    public String toString() {
        return fullName + '|' + phone + '|' + gender + '|' + address + '|' + birthday + '|' + accountName + '|'
                + status;
    }
}
