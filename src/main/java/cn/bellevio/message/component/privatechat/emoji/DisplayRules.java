/*
 * Fixed table of chat emoji entries, each holding a display label and a four-byte code,
 * interleaved with delete entries that all share one code. getAllByType turns the constants into
 * Emojicon items in declaration order. createData wraps that list in an EaseEmojiconGroupEntity
 * for the normal emoji tab. isDeleteEmojicon tells the delete entries apart by their code, and
 * backspace sends a delete key press to an EditText.
 */
package cn.bellevio.message.component.privatechat.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import cn.bellevio.message.R;

import java.util.ArrayList;
import java.util.List;

public enum  DisplayRules {
    /**
     * Order matters because getAllByType keeps declaration order: these 20 entries fill positions
     * 0 to 19, and a delete entry follows them.
     */
    MARRIED_EMOJI1("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x82),
    MARRIED_EMOJI2("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb1),
    MARRIED_EMOJI3("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xad),
    MARRIED_EMOJI4("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x98),
    MARRIED_EMOJI5("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb3),
    MARRIED_EMOJI6("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x84),
    MARRIED_EMOJI7("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x85),
    MARRIED_EMOJI8("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x93),
    MARRIED_EMOJI9("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x81),
    MARRIED_EMOJI10("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x8d),
    MARRIED_EMOJI11("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb0),
    MARRIED_EMOJI12("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x9a),
    MARRIED_EMOJI13("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x8a),
    MARRIED_EMOJI14("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x9f),
    MARRIED_EMOJI15("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x8f),
    MARRIED_EMOJI16("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x9c),
    MARRIED_EMOJI17("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x8e),
    MARRIED_EMOJI18("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa1),
    MARRIED_EMOJI19("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x89),
    MARRIED_EMOJI20("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x90),
    /**
     * Delete entries sit at zero-based positions 20, 41, 62 and 82, after each run of 20 emoji and
     * after the final run of 19; isDeleteEmojicon matches their shared code.
     */
    BACK1("[删除]", (byte) 0xf0, (byte) 0x9f, (byte) 0x94, (byte) 0x99),
    MARRIED_EMOJI21("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x9d),
    MARRIED_EMOJI22("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa8),
    MARRIED_EMOJI23("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x92),
    MARRIED_EMOJI24("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa4),
    MARRIED_EMOJI25("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xab),
    MARRIED_EMOJI26("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa9),
    MARRIED_EMOJI27("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x86),
    MARRIED_EMOJI28("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa0),
    MARRIED_EMOJI29("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x95),
    MARRIED_EMOJI30("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xae),
    MARRIED_EMOJI31("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x95),
    MARRIED_EMOJI32("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x99, (byte) 0x84),
    MARRIED_EMOJI33("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xaa),
    MARRIED_EMOJI34("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb4),
    MARRIED_EMOJI35("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x93),
    MARRIED_EMOJI36("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x94),
    MARRIED_EMOJI37("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x97),
    MARRIED_EMOJI38("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x92),
    MARRIED_EMOJI39("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x8b),
    MARRIED_EMOJI40("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb7),
    BACK2("[删除]", (byte) 0xf0, (byte) 0x9f, (byte) 0x94, (byte) 0x99),
    MARRIED_EMOJI41("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa7),
    MARRIED_EMOJI42("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x87),
    MARRIED_EMOJI43("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa2),
    MARRIED_EMOJI44("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x94),
    MARRIED_EMOJI45("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xaf),
    MARRIED_EMOJI46("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x96),
    MARRIED_EMOJI47("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xa3),
    MARRIED_EMOJI48("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0xb2),
    MARRIED_EMOJI49("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0xbf),
    MARRIED_EMOJI50("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0xbb),
    MARRIED_EMOJI51("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0x8b),
    MARRIED_EMOJI52("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x84),
    MARRIED_EMOJI53("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0x91),
    MARRIED_EMOJI54("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0x96),
    MARRIED_EMOJI55("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0x94),
    MARRIED_EMOJI56("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x99),
    MARRIED_EMOJI57("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x90, (byte) 0xb7),
    MARRIED_EMOJI58("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x8c, (byte) 0xb9),
    MARRIED_EMOJI59("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0xa9),
    MARRIED_EMOJI60("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x99, (byte) 0x8f),
    BACK3("[删除]", (byte) 0xf0, (byte) 0x9f, (byte) 0x94, (byte) 0x99),
    MARRIED_EMOJI61("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x82),
    MARRIED_EMOJI62("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x92, (byte) 0xaa),
    MARRIED_EMOJI63("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x8a),
    /**
     * Unlike most entries, this code starts with a zero byte, so it can never match the delete
     * check, which needs 0xf0 first.
     */
    MARRIED_EMOJI64("[微笑]", (byte) 0x0, (byte) 0xe2, (byte) 0x9c, (byte) 0x8a),
    MARRIED_EMOJI65("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x8c),
    MARRIED_EMOJI66("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0xa4, (byte) 0x98),
    MARRIED_EMOJI67("[微笑]", (byte) 0x0, (byte) 0xe2, (byte) 0x98, (byte) 0x9d),
    MARRIED_EMOJI68("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x8d),
    MARRIED_EMOJI69("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x8e),
    MARRIED_EMOJI70("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x8f),
    MARRIED_EMOJI71("[微笑]", (byte) 0x0, (byte) 0xe2, (byte) 0x9c, (byte) 0x8c),
    MARRIED_EMOJI72("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x87),
    MARRIED_EMOJI73("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x86),
    MARRIED_EMOJI74("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x89),
    MARRIED_EMOJI75("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x91, (byte) 0x88),
    MARRIED_EMOJI76("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x8e, (byte) 0xb5),
    MARRIED_EMOJI77("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x93, (byte) 0xa2),
    MARRIED_EMOJI78("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x8d, (byte) 0x9a),
    MARRIED_EMOJI79("[微笑]", (byte) 0xf0, (byte) 0x9f, (byte) 0x8c, (byte) 0x99),
    /**
     * The last constant closes the table, giving 83 entries in all.
     */
    BACK5("[删除]", (byte) 0xf0, (byte) 0x9f, (byte) 0x94, (byte) 0x99);

    /**
     * Label given to each Emojicon as its name; emoji entries and delete entries use different
     * labels.
     */
    private String emojiStr;
    private byte value1;
    private byte value2;
    private byte value3;
    private byte value4;
    /**
     * The four bytes in declared order; getAllByType hands this array to each Emojicon as its
     * code.
     */
    private byte[] value;

    /**
     * Takes ints even though the constants pass byte casts; each one is narrowed back to a byte,
     * keeping its low 8 bits.
     */
    private DisplayRules(String emojiStr, int value1, int value2, int value3, int value4) {
        this.emojiStr = emojiStr;
        this.value1 = (byte) value1;
        this.value2 = (byte) value2;
        this.value3 = (byte) value3;
        this.value4 = (byte) value4;
        this.value = new byte[]{this.value1, this.value2, this.value3,this.value4};
    }

    /**
     * 判断是否是删除按钮
     */
    public static boolean isDeleteEmojicon(Emojicon emojicon) {
        // A null item or a null code counts as not a delete entry.
        if (emojicon == null) {
            return false;
        }
        byte[] code = emojicon.getCode();
        if (code == null) {
            return false;
        }

        // Only the first four bytes are compared with the shared delete code, so any code that
        // starts with these bytes counts as delete.
        return code[0] == (byte) 0xf0 &&
                code[1] == (byte) 0x9f &&
                code[2] == (byte) 0x94 &&
                code[3] == (byte) 0x99;

    }

    public static List<Emojicon> getAllByType() {
        // Sized to the constant count, 83, so the list never grows while it is filled.
        List<Emojicon> list = new ArrayList<>(DisplayRules.values().length);
        for (DisplayRules type : DisplayRules.values()) {
            Emojicon emojicon = new Emojicon();
            // Code and label come straight from the constant, and the delete entries are included
            // too, so callers need isDeleteEmojicon to tell them apart.
            emojicon.setCode(type.value);
            emojicon.setName(type.emojiStr);
            list.add(emojicon);
        }
        return list;
    }



    public static EaseEmojiconGroupEntity createData() {
        EaseEmojiconGroupEntity data = new EaseEmojiconGroupEntity();
        List<Object> emojiList = new ArrayList<>();
        // The group takes a list typed as Object, so the Emojicon items are added into a new list
        // instead of passing the typed one.
        emojiList.addAll(getAllByType());
        data.setEmojiconList(emojiList);
        data.setIcon(R.drawable.message_private_chat_emoji_tab_bar_emoji_icon);
        // Marks the group as the normal emoji type, shown with the tab icon set above.
        data.setType(EaseEmojicon.Type.NORMAL);

        return data;
    }

    /**
     * 点击删除按钮
     */
    public static void backspace(EditText editText){
        // A null field is ignored.
        if(editText == null){
            return;
        }
        // Sends only a key-down of the delete key, with zero times, repeat count, meta state,
        // device and scan code. The flags mark it as a soft-keyboard key that keeps touch mode, so
        // the field handles it as its own delete key.
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }
}
