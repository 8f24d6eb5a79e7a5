/*
 * Rebuilds rich-text nodes from XML by walking pull-parser events and keeping the last seen
 * attributes and text in fields. A start tag resets that state, a text event fills content, and an
 * end tag turns the state into a node chosen by tag name. The nodes are collected in one reused
 * list that is returned to the caller.
 */
package com.example.lab_richtext

import android.util.Log
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * pull 解析器
 */
class XmlPullParserHandler {

    /**
     * The list returned by parse is this same instance, so the next parse call clears whatever a
     * caller still holds.
     */
    private val nodes = arrayListOf<RichTextNode>()
    private var attributes = hashMapOf<NodeElement.Attribute, String>()
    private var content: String = ""

    fun parse(inputStream: InputStream): List<RichTextNode> {
        nodes.clear()
        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            parser.setInput(inputStream, null)
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        Log.d("sam", "COUNT ${parser.attributeCount}")
                        // Resetting here means an end tag uses only the attributes and text of the
                        // most recently opened element; opening root also clears them.
                        attributes.clear()
                        content = ""
                        for (i in 0 until parser.attributeCount) {
                            val attrName = parser.getAttributeName(i)
                            val attrValue = parser.getAttributeValue(i)
                            // Attributes are recognized by local name because namespace awareness
                            // is on; a missing attribute later becomes "".
                            if (attrName == NodeElement.Attribute.CLR.rawValue) {
                                attributes[NodeElement.Attribute.CLR] = attrValue
                            } else if (attrName == NodeElement.Attribute.REF.rawValue) {
                                attributes[NodeElement.Attribute.REF] = attrValue
                            } else {
                                Log.e("sam", "不支持的富文本XML ATTRIBUTE: $attrName:$attrValue")
                            }
                        }

                    }
                    XmlPullParser.TEXT -> {
                        // A later text event replaces the earlier one instead of being appended to
                        // it, so only the last text chunk before the end tag is kept.
                        content = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        when {
                            tagName == NodeElement.TXT.rawValue -> {
                                nodes.add(PlainTextNode(content, attributes[NodeElement.Attribute.CLR] ?: ""))
                            }
                            tagName == NodeElement.LINK.rawValue -> {
                                nodes.add(LinkTextNode(content,
                                    attributes[NodeElement.Attribute.CLR] ?: "",
                                    attributes[NodeElement.Attribute.REF] ?: ""))
                            }
                            tagName == NodeElement.IMAGE.rawValue -> {
                                nodes.add(ImageNode(attributes[NodeElement.Attribute.REF] ?: ""))
                            }
                            // Root only wraps the other elements and produces no node.
                            tagName == NodeElement.ROOT.rawValue -> {
                            }
                            else -> {
                                Log.e("sam", "不支持的富文本XML ELEMENT: $tagName")
                            }
                        }
                    }
                }
                eventType = parser.next()
                Log.d("EVENT: ", eventType.toString())

            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return nodes

    }

}
