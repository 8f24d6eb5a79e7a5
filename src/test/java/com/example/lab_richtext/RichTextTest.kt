/*
 * Round-trip tests for the rich-text XML: RichTextBuilder turns a list of text, link and image
 * nodes into an XML string, and XmlPullParserHandler reads it back into nodes, which are compared
 * through their toString form. They check that order and fields survive, that XML special
 * characters in text and in attributes come back unchanged, and that parsing skips unknown
 * elements and keeps the nodes read before malformed input.
 */
package com.example.lab_richtext

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RichTextTest {

    /**
     * The string is read as UTF-8 bytes, and the result is copied into a list so tests can index
     * and count it.
     */
    private fun parse(xml: String) = XmlPullParserHandler().parse(xml.byteInputStream()).toList()

    @Test
    fun builtTextReadsBackNodeByNode() {
        val xml = RichTextBuilder(mutableListOf(
            PlainTextNode("Welcome to ", "#ffffff"),
            LinkTextNode("the room", "#ff0000", "bibilive://voiceRoom?roomId=7"),
            ImageNode("https://cdn.example/face.png")
        )).build()

        val nodes = parse(xml)

        assertEquals(3, nodes.size)
        assertEquals("{content: Welcome to , clr: #ffffff}", nodes[0].toString())
        assertEquals("{content: the room, clr: #ff0000, ref: bibilive://voiceRoom?roomId=7}", nodes[1].toString())
        assertEquals("https://cdn.example/face.png", (nodes[2] as ImageNode).ref)
    }

    @Test
    fun attributeWithXmlKeyWordsSurvivesTheRoundTrip() {
        val ref = "a.php?x=1&y=\"2\"<3>'"
        val nodes = parse(RichTextBuilder(mutableListOf(ImageNode(ref))).build())
        assertEquals(ref, (nodes.single() as ImageNode).ref)
    }

    @Test
    fun textWithXmlKeyWordsSurvivesTheRoundTripAndAnEmptyTextStaysEmpty() {
        val nodes = parse(RichTextBuilder(mutableListOf(
            PlainTextNode("Tom & Jerry <3", "#ffffff"),
            LinkTextNode("<b>join</b>", "#ff0000", "r"),
            PlainTextNode("", "#000000")
        )).build())
        assertEquals(listOf("{content: Tom & Jerry <3, clr: #ffffff}", "{content: <b>join</b>, clr: #ff0000, ref: r}", "{content: , clr: #000000}"),
            nodes.map { it.toString() })
    }

    @Test
    fun unknownElementIsSkippedAndBrokenXmlKeepsTheNodesBeforeIt() {
        // An unknown b element sits between two txt elements, and an unclosed txt ends the input;
        // only the two complete txt nodes are expected.
        val nodes = parse("<root><txt clr=\"#fff\">a</txt><b>x</b><txt clr=\"#000\">b</txt><txt")
        assertEquals(listOf("{content: a, clr: #fff}", "{content: b, clr: #000}"), nodes.map { it.toString() })
    }
}
