package com.talvetor.talriro.message;
