package com.example.lab_richtext

/**
 * 富文本节点
 */
interface RichTextNode {

    /**
     * 将转换为XML节点
     */
    fun toXMLNode(): String

}
