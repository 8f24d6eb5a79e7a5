package cn.bellevio.common.component.im.core.exception

/**
 *@description: IM 服务端操作失败
 **/
class ImException(msg: String) : Exception(msg)
