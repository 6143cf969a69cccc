/*
 * Copies a directory tree from the app's assets onto disk and skips files that already exist
 * there. The constructor walks the asset tree once and records the relative path of each leaf.
 * copy then sets the destination, filters out paths already present and streams the rest through
 * copyFile. copyFile relies on that destination, so copy must run first.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopyer {

  private final AssetManager mAssetManager;

  private String commonDir;
  private File mAppDirectory;

  List<String> copyList = new ArrayList<String>();

  public AssetCopyer(Context context,String commonDir,String dir) {

    mAssetManager = context.getAssets();
    this.commonDir = commonDir;
    getCopyList(dir);
  }

  /**
   * Recurses through asset folders. An entry whose own listing is empty is treated as a file and
   * stored as a path such as dir/sub/name, so the root dir stays as the first segment. commonDir
   * is prefixed with no separator added.
   */
  public void getCopyList(String rootDir){

    String[] filelist = null;
    try {
      filelist = mAssetManager.list(commonDir+rootDir);
      if (filelist.length > 0) {
        for(String f : filelist){
          String temp = rootDir+File.separator+f;
          String[] tmpFilelist = mAssetManager.list(commonDir+temp);
          if(tmpFilelist.length>0){
            getCopyList(temp);
          }else{
            copyList.add(temp);
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public boolean copy(String destDir) throws IOException {
    List<String> needCopyList = new ArrayList<String>();
    mAppDirectory = new File(destDir);

    if (mAppDirectory == null) {
      return false;
    }
    for(String f:copyList){
      File file = new File(mAppDirectory,f);
      if (!file.exists()) {
        needCopyList.add(f);
      }
    }

    for(String f:needCopyList){
      copyFile(f);
    }

    return true;
  }

  /**
   * If any step after the asset is opened throws, the output stream is closed and the partly
   * written file is deleted before the exception propagates. A later copy call will therefore not
   * skip it as existing.
   */
  protected File copyFile(String filename) throws IOException {
    InputStream is = null;
    File output = null;
    OutputStream os = null;

    is = mAssetManager.open(new File(commonDir+filename).getPath());
    boolean done = false;
    try {

    output = new File(mAppDirectory, filename);
    output.getParentFile().mkdirs();
    os = new FileOutputStream(output);
    int read = 0;
    int off = 0;
    byte[] buffer = new byte[1024];

    while ((read = is.read(buffer)) != -1) {
      // A zero-length read falls back to a single-byte read, so the loop keeps moving and stops on
      // end of stream.
      if (read != 0) {
        os.write(buffer, off, read);
      } else {
        int c = is.read();
        if (c < 0) {
          break;
        }
        os.write(c);
      }
    }
    os.close();
    done = true;
    } finally {
      if (os != null && !done) {
        try {
          os.close();
        } catch (IOException ignored) {
        }
        output.delete();
      }
      is.close();
    }
    return output;
  }
}
