/*
 * Plain coloured text, serialized as a txt element with a single clr attribute around content
 * passed through escapeXMLKeyWords.
 */
package com.example.lab_richtext

/**
 * 纯文本
 */
class PlainTextNode(val content: String, val clr: String) : RichTextNode {

    override fun toXMLNode(): String {
        return NodeElement.TXT.beginTag(hashMapOf(Pair(NodeElement.Attribute.CLR, clr))) + escapeXMLKeyWords(content) + NodeElement.TXT.endTag()
    }

    override fun toString(): String {
        return "{content: $content, clr: $clr}"
    }

}
