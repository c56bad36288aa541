package com.branobex.tbk520.constants;

/**
 * 常量
 */
public class Constants {
    //七牛图片访问地址前缀（上传后的 key 拼在后面）
    public static String qiniu_link_common = "http://image.example/";
}
