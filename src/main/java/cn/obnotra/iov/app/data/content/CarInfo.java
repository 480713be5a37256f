/*
 * Carries a car's plate number between screens as a Serializable intent extra.
 */
package cn.obnotra.iov.app.data.content;

import java.io.Serializable;

public class CarInfo implements Serializable {

    public String plateNum;
}
