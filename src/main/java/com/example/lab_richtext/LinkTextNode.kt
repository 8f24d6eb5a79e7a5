/*
 * Stores link text with its clr and ref values and serializes them as a link element. The content
 * is passed through escapeXMLKeyWords.
 */
package com.example.lab_richtext

/**
 * 带超链的文本
 */
class LinkTextNode(
    private val content: String,
    private val clr: String,
    private val ref: String
) : RichTextNode {

    /**
     * The attributes come from a HashMap, so the order of clr and ref in the output is not
     * guaranteed.
     */
    override fun toXMLNode(): String {
        return NodeElement.LINK.beginTag(
            hashMapOf(
                Pair(NodeElement.Attribute.CLR, clr),
                Pair(NodeElement.Attribute.REF, ref)
            )
        ) + escapeXMLKeyWords(content) + NodeElement.LINK.endTag()
    }

    override fun toString(): String {
        return "{content: $content, clr: $clr, ref: $ref}"
    }
}
