/*
 * Integer codes naming toast messages; one code, zero, is defined.
 */
package cn.bellevio.common.utils.business;

public interface ToastCode {
    int KEY_SEND_SUCESS = 0;
}
