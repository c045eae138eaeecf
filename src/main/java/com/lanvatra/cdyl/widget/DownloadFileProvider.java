package com.lanvatra.cdyl.widget;

import androidx.core.content.FileProvider;

/**
 * 下载文件的FileProvider，安装下载好的apk时使用
 */
public class DownloadFileProvider extends FileProvider {
}
