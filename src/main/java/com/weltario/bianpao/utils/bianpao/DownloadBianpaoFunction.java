/*
 * Turns a BianPaoItem into an Observable that ensures its main image, from bianPaoUrl, is in the
 * external cache; it is shaped as an RxJava Function returning an ObservableSource, as flatMap
 * takes. A subscription either emits the item at once, reuses an earlier download, or fetches the
 * URL with FileDownloader into a temp file. On completion, the temp file is renamed to the final
 * path, and localBianPaoUrl is set on the same item before it is emitted. On a download error, the
 * temp file is deleted and the stream fails with a fixed message.
 */
package com.weltario.bianpao.utils.bianpao;

import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.bean.BianPaoItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.io.File;

public class DownloadBianpaoFunction implements Function<BianPaoItem,ObservableSource<BianPaoItem>>{
    @Override
    public ObservableSource<BianPaoItem> apply(BianPaoItem bianPaoItem) throws Exception {
        return Observable.create(new ObservableOnSubscribe<BianPaoItem>() {
            @Override
            public void subscribe(ObservableEmitter<BianPaoItem> observer) {
                // An empty bianPaoUrl means there is nothing to fetch, and a set localBianPaoUrl
                // means it was already resolved. Either way, the item is emitted as is.
                if (TextUtils.isEmpty(bianPaoItem.bianPaoUrl)||!TextUtils.isEmpty(bianPaoItem.localBianPaoUrl)) {
                    observer.onNext(bianPaoItem);
                    observer.onComplete();
                    return;
                }
                // The final path uses only id plus fire.png, for example yshb/bianpao/7fire.png
                // for id 7. It shares the cache folder with the background images, but its suffix
                // keeps the two apart.
                String localPath =new StringBuffer()
                        .append(MApp.getInstance().getApplicationContext().getExternalCacheDir())
                        .append(File.separator).append("yshb").append(File.separator).append("bianpao")
                        .append(File.separator).append(bianPaoItem.id).append("fire.png").toString();
                // The current millis makes each attempt's temp file unique, so concurrent or
                // retried subscriptions for one id never write into the same partial file.
                String localPathTemp =new StringBuffer()
                        .append(MApp.getInstance().getApplicationContext().getExternalCacheDir())
                        .append(File.separator).append("yshb").append(File.separator).append("bianpao")
                        .append(File.separator).append(bianPaoItem.id).append(System.currentTimeMillis()).append("fireTemp.png").toString();
                final File localPathFile = new File(localPath);
                // A file at the final path can only come from a finished download, since the
                // rename happens in completed. It is reused without any network access.
                if (localPathFile.exists()) {
                    bianPaoItem.localBianPaoUrl = localPath;
                    observer.onNext(bianPaoItem);
                    observer.onComplete();
                    return;
                }
                Log.i("download_resourse","gif Path"+bianPaoItem.bianPaoUrl);
                Log.i("download_resourse","gif localPath"+localPath);
                // The download always starts fresh because of setForceReDownload, and it gets two
                // automatic retries before error is reported.
                final BaseDownloadTask downloadTask = FileDownloader.getImpl().create(bianPaoItem.bianPaoUrl)
                        .setPath(localPathTemp)
                        .setForceReDownload(true)
                        .setCallbackProgressTimes(200)
                        .setMinIntervalUpdateSpeed(400)
                        .setAutoRetryTimes(2)
                        .setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Log.i("download_resourse","DownloadTask progress");
                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {
                            }

                            @Override
                            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                            }

                            // Called after the whole file has been written to the temp path. It
                            // renames the file into place, records the final path on the item, and
                            // emits it once before completing.
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                Log.i("DownloadTask","DownloadTask completed");
                                new File(localPathTemp).renameTo(localPathFile);
                                bianPaoItem.localBianPaoUrl = localPath;
                                observer.onNext(bianPaoItem);
                                observer.onComplete();
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                Log.i("download_resourse","Throwable"+e.getMessage());
                                File file = new File(localPathTemp);
                                if (file.exists()) {
                                    file.delete();
                                }
                                observer.onError(new Throwable("下载鞭炮资源失败"));
                                observer.onComplete();
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        });
                downloadTask.start();
                // Disposing the subscription pauses the download.
                observer.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        downloadTask.pause();
                    }
                });


            }
        });
    }
}
