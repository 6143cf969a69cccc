package com.talvetor.talriro;

public final class R
{
}
