/*
 * Serializes an image reference as an empty img element with only a ref attribute.
 */
package com.example.lab_richtext

/**
 * 图片节点
 */
class ImageNode(val ref: String) : RichTextNode {

    override fun toXMLNode(): String {
        return NodeElement.IMAGE.beginTag(hashMapOf(Pair(NodeElement.Attribute.REF, ref))) + NodeElement.IMAGE.endTag()
    }

}
