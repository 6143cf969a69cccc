package com.talvetor.tipstatistic;

public final class BuildConfig {
}
