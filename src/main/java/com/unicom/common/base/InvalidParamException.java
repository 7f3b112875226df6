/*
 * Checked exception whose only constructor always sets the same fixed message.
 */
package com.unicom.common.base;

public class InvalidParamException extends Exception {

    public InvalidParamException(){
        super("输入的参数不对等,或者输入有误");
    }
}
