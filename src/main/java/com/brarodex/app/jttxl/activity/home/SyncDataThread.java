/*
 * Prepares WelcomeActivity's startup data off the main thread, then sends message 3 to its handler
 * to leave the splash screen. After an upgrade or first install it clears stored sync dates,
 * reinitializes local data and pulls fresh lists. On every run it then loads contacts and
 * enterprise cards and records the current version.
 */
package com.brarodex.app.jttxl.activity.home;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class SyncDataThread extends Thread {
    final WelcomeActivity activity;

    SyncDataThread(WelcomeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if ("".equals(this.activity.previousVersion)) {
            // 0是考虑第一次安装
            this.activity.previousVersion = "0";
        }
        // 新版本需要重新初始化并且刷新数据
        if (Integer.parseInt(this.activity.previousVersion) < Integer.parseInt(this.activity.currentVersion)) {
            LocalDataInitializer sdi = new LocalDataInitializer(this.activity.context);
            // 清除政企通信录的变更日期
            this.activity.prefs.putString("p_ent_txl_modify_date", "");
            // 清除分组变更日期
            this.activity.prefs.putString("p_crm_card_zu_modify_date", "");
            // 清除卡片变更日期
            this.activity.prefs.putString("p_crm_card_modify_date", "");
            // 初始化应用数据
            sdi.initApp();
            // 更新数据
            RemoteDataUpdate.getInstance().getOtherEnt(this.activity.context);
            RemoteDataUpdate.getInstance().getCardHolderZuList(this.activity.context);
            RemoteDataUpdate.getInstance().getCrmCardList(this.activity.context);
        }
        // 加载通信录人员信息
        ContactHelper.loadContacts(this.activity.context);
        // 加载政企通信录人员信息
        EntCardCache.loadEntCards(this.activity.context);
        // 加载通信录与政企通信录人员匹配关联信息
        EntCardCache.findEntUserByMobile(this.activity.context, "");
        // 记录当前的程序版本号
        this.activity.prefs.putString("p_previous_ver", this.activity.currentVersion);
        // 通知线程
        this.activity.handler.sendEmptyMessage(3);
    }
}
