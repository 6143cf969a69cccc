package com.talvetor.talriro.hospital.home;

import java.io.Serializable;

public class HospitalModules implements Serializable {
}
