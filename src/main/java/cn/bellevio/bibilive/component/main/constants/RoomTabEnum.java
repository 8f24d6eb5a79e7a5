/*
 * Three distinct integer constants, implicitly public static final, numbered one to three.
 */
package cn.bellevio.bibilive.component.main.constants;

public interface RoomTabEnum {
    int HOT = 1;
    int MY_JOIN = 2;
    int MY_ATTENTION = 3;
}
