/*
 * Guice module that maps the server stub, JSON generator, result handler and server client
 * interfaces to their implementations, the client being the OkHttp one. No scope is set here, and
 * fields such as mStub in PushMessageReceiver are resolved against these bindings when the module
 * is installed.
 */
package com.talvetor.talriro.common.roboguice.module;

import com.google.inject.AbstractModule;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IJsonObjectGenerator;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.moduleImpl.JsonObjectGeneratorImpl;
import com.talvetor.talriro.common.server.moduleImpl.RequestResultHandlerImpl;
import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;

public class TalriroModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ITalriroServerStub.class).to(TalriroServerStubImpl.class);
        bind(IJsonObjectGenerator.class).to(JsonObjectGeneratorImpl.class);
        bind(IRequestResultHandler.class).to(RequestResultHandlerImpl.class);
        bind(IServerClient.class).to(OkHttpServerClientImpl.class);
    }
}
