// Stand-in for the Tencent IM SDK 4.x (not served): base of the message elements.
package com.tencent.imsdk;

public class TIMElem {
}
