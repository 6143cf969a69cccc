package com.talvetor.imagemodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
