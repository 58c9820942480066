package com.valsalin.hoocharge.support.map;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GPSUtilsTest {

    @Test
    public void convertsWgs84ToGcj02InChinaOnly() {
        // Tiananmen, Beijing: GCJ-02 lies about 150 m north-east of the GPS position
        assertArrayEquals(new double[]{39.90955, 116.40399}, GPSUtils.gps84_To_Gcj02(39.90815, 116.39775), 1e-5);
        // outside China the position is not shifted
        assertArrayEquals(new double[]{48.8584, 2.2945}, GPSUtils.gps84_To_Gcj02(48.8584, 2.2945), 0);
    }

    @Test
    public void bd09RoundTripsToGps84() {
        double[] bd = GPSUtils.gps84_To_bd09(39.90815, 116.39775);
        assertArrayEquals(new double[]{39.90815, 116.39775}, GPSUtils.bd09_To_gps84(bd[0], bd[1]), 1e-5);
    }
}
