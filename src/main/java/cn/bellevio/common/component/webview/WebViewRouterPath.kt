package cn.bellevio.common.component.webview

const val GO_BACK = "appback";// 返回上一级页面

const val GO_RECHARGE = "recharge";// 充值

const val GO_MALL = "mall"; // 商城

const val GO_MAIN = "main";// 首页

const val GO_VOICE_ROOM = "voiceRoom";// 语音房间

const val GO_USER_HOME_PAGE = "userHomePage";// 用户详情页

const val GO_SINGLE_CHAT = "singleChat"; // 私聊

const val GO_FIRST_CHARGE = "newbee_pack_goods"; // 新人礼包
