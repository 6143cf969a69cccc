/*
 * Service-side binder that adds and removes client callbacks in the service's RemoteCallbackList.
 * That list is the set that the progress and finish broadcasts go through.
 */
package com.talvetor.talriro.updateVersion;

class NewVersionDownloadService$1 extends IDownloadService$Stub
{
  final NewVersionDownloadService service;

  NewVersionDownloadService$1(NewVersionDownloadService downloadService)
  {
    service = downloadService;
  }

  @Override
  public void unregister(IDownloadCallback callback)
  {
    // Calls arrive on a binder thread, so the work goes straight to RemoteCallbackList.
    this.service.callbacks.unregister(callback);
  }

  @Override
  public void register(IDownloadCallback callback)
  {
    this.service.callbacks.register(callback);
  }
}
