/*
 * Registers the app's ARouter paths in code. It is called from the application's onCreate before
 * ARouter starts. register first adds ARouter's own arouter group, then maps each path to an
 * activity or provider class through activity and provider. add takes the group name from the
 * path's first segment and hands ARouter a one-route group for it through addGroup. Every path
 * needs a leading slash and a second slash after the group.
 */
package cn.bellevio.base;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import cn.bellevio.bibilive.component.main.MainActivity;
import cn.bellevio.bibilive.component.main.search.SearchActivity;
import cn.bellevio.bibilive.component.serverUrl.ServerUrlSettingActivity;
import cn.bellevio.bibilive.component.splash.SplashActivity;
import cn.bellevio.account.login.phoneLogin.PhoneLoginActivity;
import cn.bellevio.account.mall.view.mall.MallActivity;
import cn.bellevio.account.mall.view.myitem.MallMyItemActivity;
import cn.bellevio.account.mall.view.send.MallSendActivity;
import cn.bellevio.account.mine.wallet.RechargeActivity;
import cn.bellevio.account.mine.wallet.WalletActivity;
import cn.bellevio.account.provide.ChargeGuideImpl;
import cn.bellevio.account.mine.attentions.MineAttentionActivity;
import cn.bellevio.account.mine.edit.MineEditPreViewActivity;
import cn.bellevio.account.mine.edit.nickname.MineEditDetailsNickNameActivity;
import cn.bellevio.account.mine.edit.photo.MineEditDetailsPhotoActivity;
import cn.bellevio.account.mine.edit.signature.MineEditDetailsSignatureActivity;
import cn.bellevio.account.mine.edit.tag.MineEditDetailsTagActivity;
import cn.bellevio.account.mine.gifts.MineGiftActivity;
import cn.bellevio.account.mine.gifts.MineOthersGiftStatisticActivity;
import cn.bellevio.account.mine.homepage.HomePageActivity;
import cn.bellevio.account.mine.visitors.MineVisitorsActivity;
import cn.bellevio.account.register.RegisterActivity;
import cn.bellevio.account.register.RegisterActivityTest;
import cn.bellevio.account.setting.SettingsActivity;
import cn.bellevio.common.component.report.ReportActivity;
import cn.bellevio.common.component.webview.WebViewActivity;
import cn.bellevio.common.widget.pickerview.album.AlbumListActivity;
import com.selvevel.interest.ui.LoadingActivity;
import cn.bellevio.voiceroom.component.VoiceRoomActivity;
import cn.bellevio.voiceroom.component.create.CreateVoiceRoomActivity;
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsActivity;
import cn.bellevio.voiceroom.component.edit.EditVoiceRoomActivityNew;
import cn.bellevio.voiceroom.provider.VoiceRoomProviderImpl;

/**
 * ARouter 路由表: 每个路径对应的页面和服务
 */
final class RouteTable {
    /**
     * Static members only; no instances are made.
     */
    private RouteTable() {
    }

    /**
     * Callers navigate by these exact strings, so renaming a path here breaks any caller that
     * still uses the old one.
     */
    static void register() {
        // ARouter's own services (interceptors, autowired injection)
        addGroup("arouter", new ARouter$$Group$$arouter());

        // Paths here fall in the bibilive group.
        activity("/bibilive/splash_activity", SplashActivity.class);
        activity("/bibilive/main_activity", MainActivity.class);
        activity("/bibilive/search_activity", SearchActivity.class);
        activity("/bibilive/server_url_setting", ServerUrlSettingActivity.class);
        activity("/account/login_activity", LoadingActivity.class);
        activity("/account/phone_login_activity", PhoneLoginActivity.class);
        activity("/common/activity_report", ReportActivity.class);
        activity("/common/activity_album_list", AlbumListActivity.class);
        activity("/common/activity_web_view", WebViewActivity.class);

        // login and registration
        activity("/account/register_activity", RegisterActivity.class);
        activity("/account/register_activity_test", RegisterActivityTest.class);
        activity("/account/settings_activity", SettingsActivity.class);

        // messages
        activity("/message/private_chat", cn.bellevio.message.component.privatechat.MessagePrivateChatActivity.class);
        activity("/message/system_notification", cn.bellevio.message.component.systemmessage.MessageSystemNotificationActivity.class);
        // Providers are services fetched by path, not screens to open.
        provider("/message/provider_send_message", cn.bellevio.message.provider.MessageProviderImpl.class);

        // profile
        activity("/mine/homepage_activity", HomePageActivity.class);
        activity("/mine/mine_attention_activity", MineAttentionActivity.class);
        activity("/mine/mine_edit_details_nick_name_activity", MineEditDetailsNickNameActivity.class);
        activity("/mine/mine_edit_details_photo_activity", MineEditDetailsPhotoActivity.class);
        activity("/mine/mine_edit_details_signature_activity", MineEditDetailsSignatureActivity.class);
        activity("/mine/mine_edit_details_tag_activity", MineEditDetailsTagActivity.class);
        activity("/mine/mine_edit_preview_activity", MineEditPreViewActivity.class);
        activity("/mine/mine_gift_activity", MineGiftActivity.class);
        activity("/mine/mine_oters_gift_statistic_activity", MineOthersGiftStatisticActivity.class);
        activity("/mine/mine_visitors_activity", MineVisitorsActivity.class);

        // wallet, mall
        activity("/wallet/main", WalletActivity.class);
        // The group comes from the first segment, so /wallet/main and /wallet/recharge share the
        // wallet group.
        activity("/wallet/recharge", RechargeActivity.class);
        // These /mine paths fall in the mine group even though their classes sit in the account
        // package; the group comes from the path alone.
        activity("/mine/mall_activity", MallActivity.class);
        activity("/mine/mall_my_item", MallMyItemActivity.class);
        activity("/mine/mall_send_activity", MallSendActivity.class);
        provider("/account/provider_charge_guide", ChargeGuideImpl.class);

        // tasks, settings
        activity("/account/tasks_activity", cn.bellevio.account.tasks.TasksActivity.class);
        activity("/account/tasks_mall_activity", cn.bellevio.account.tasks.taskmall.TasksMallActivity.class);
        activity("/account/privacy_activity", cn.bellevio.account.setting.PrivacyActivity.class);
        activity("/account/settings_chat_requirements_activity", cn.bellevio.account.setting.chatrequirements.ChatRequirementsActivity.class);
        activity("/account/black_list_activity", cn.bellevio.account.setting.blacklist.BlackListActivity.class);
        activity("/account/about_us_activity", cn.bellevio.account.setting.aboutus.AboutUsActivity.class);

        // voice room
        activity("/voiceroom/room_activity", VoiceRoomActivity.class);
        activity("/voiceroom/room_create_activity", CreateVoiceRoomActivity.class);
        activity("/voiceroom/room_edit_activity", EditVoiceRoomActivityNew.class);
        activity("/voiceroom/share_friends", ShareFriendsActivity.class);
        provider("/voiceroom/voice_services_provider", VoiceRoomProviderImpl.class);
    }

    /**
     * Registers a path that ARouter opens as the destination activity.
     */
    private static void activity(String path, Class<?> destination) {
        add(RouteType.ACTIVITY, path, destination);
    }

    /**
     * Registers a path that ARouter resolves to an instance of the destination service class.
     */
    private static void provider(String path, Class<?> destination) {
        add(RouteType.PROVIDER, path, destination);
    }

    private static void add(RouteType type, String path, Class<?> destination) {
        // The group is the text between the first and second slash: /account/login_activity gives
        // account, and /wallet/main gives wallet. A path without a second slash makes indexOf
        // return -1, so substring throws StringIndexOutOfBoundsException.
        String group = path.substring(1, path.indexOf('/', 1));
        // The lambda captures type, destination, path and group, and puts one RouteMeta keyed by
        // the full path into the atlas map it is given. -1 and Integer.MIN_VALUE fill
        // RouteMeta.build's priority and extra arguments.
        addGroup(group, atlas -> atlas.put(path, RouteMeta.build(type, destination, path, group, -1, Integer.MIN_VALUE)));
    }

    /** Routes are added before ARouter starts, since it looks up its interceptor service at start. */
    private static void addGroup(String group, IRouteGroup routes) {
        // addRouteGroupDynamic declares checked exceptions; any of them is rethrown unchecked as
        // IllegalStateException, so register fails at startup instead of silently leaving a route
        // out.
        try {
            LogisticsCenter.addRouteGroupDynamic(group, routes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
