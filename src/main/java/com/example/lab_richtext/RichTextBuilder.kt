/*
 * Joins each node's XML in list order inside one root element; an empty list gives
 * "<root></root>".
 */
package com.example.lab_richtext

/**
 * 富文本XML构造器
 *
 * @param nodes 富文本节点
 */
class RichTextBuilder(val nodes: MutableList<RichTextNode>) {

    /**
     * 生成XML字符串
     */
    fun build():String {
        return nodes.joinToString (separator = "", prefix = "<${NodeElement.ROOT.rawValue}>", postfix = "</${NodeElement.ROOT.rawValue}>" ){
            it.toXMLNode()
        }
    }

}
