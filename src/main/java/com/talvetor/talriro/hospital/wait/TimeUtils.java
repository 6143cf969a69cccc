package com.talvetor.talriro.hospital.wait;

public class TimeUtils {
}
