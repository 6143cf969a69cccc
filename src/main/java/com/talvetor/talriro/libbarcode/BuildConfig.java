package com.talvetor.talriro.libbarcode;

public final class BuildConfig {
}
