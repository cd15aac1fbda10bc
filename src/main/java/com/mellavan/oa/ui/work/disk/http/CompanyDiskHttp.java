/*
 * Static helpers that send one OkGo request each to the company-disk zone of the network disk
 * service. File and folder ids are appended to the end of a path, while move, rename and
 * create-folder send a JSON body the caller has built. Each request carries the caller's tag, so
 * all requests sharing a tag can later be cancelled together through OkGo. Results arrive
 * asynchronously in the callback passed to each method.
 */
package com.mellavan.oa.ui.work.disk.http;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.DownloadFileCallback;
import com.mellavan.oa.ui.work.disk.model.DiskInfoBean;
import com.mellavan.oa.ui.work.disk.model.FolderBean;

import java.io.File;
import java.util.List;

public class CompanyDiskHttp {
    /**
     * Base path for folder listings; folderId 12 gives ".../normal_zone/files/12".
     */
    private static final String COMPANY_DISK_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/files/"; //根据节点获取文件
    public static final String DISK_INFO = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/info"; //获取总空间信息
    public static final String MOVE_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/file/move"; //移动文件
    /**
     * Used with GET, not POST: deleteFile appends the file id, so id 7 gives ".../file/delete/7".
     */
    public static final String DELETE_FIEL = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/file/delete/"; //根据id删除文件
    public static final String RENAME_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/file/rename"; //修改文件名
    public static final String DOWNLOAD_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/file/download/"; //根据文件id下载文件
    public static final String UPLOAD_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/file/upload/"; //根据节点id上传文件
    public static final String CREATE_NEW_FOLDER = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/folder/create"; //创建新节点
    public static final String DOWNLOAD_THUMB = "http://disk.example:9001/api/mobilework-networkdisk-service/comp_disk/normal_zone/thumbnail/download/"; //下载缩略图文件 根据文件id下载文件
    public static final String SHARE_FILE = "http://disk.example:9001/api/mobilework-networkdisk-service";

    /**
     * Lists the entries of the company-disk folder folderId; the callback gets a BaseModel
     * wrapping the list of FolderBean.
     */
    public static void getUserDiskFile(Object tag, int folderId, DialogCallback<BaseModel<List<FolderBean>>> callback) {
        OkGo.<BaseModel<List<FolderBean>>>get(COMPANY_DISK_FILE+folderId)//路径
                .tag(tag)
                .execute(callback);
    }

    public static void deleteFile(Object tag, int id, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>get(DELETE_FIEL + id)//路径
                .tag(tag)
                .execute(callback);
    }

    /**
     * The request is typed to File, so the DownloadFileCallback receives the downloaded file, not
     * a BaseModel.
     */
    public static void downloadFile(Object tag, int id, DownloadFileCallback callback){
        String url = DOWNLOAD_FILE + id;
        OkGo.<File>get(url)
                .tag(tag)
                .execute(callback);
    }

    /**
     * The JSON string is sent as is; its fields are decided by the caller and not checked here.
     */
    public static void moveFile(Object tag, String json, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>post(MOVE_FILE).tag(tag).upJson(json).execute(callback);
    }

    public static void renameFile(Object tag, String json, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>post(RENAME_FILE).tag(tag).upJson(json).execute(callback);
    }

    /**
     * The target folder goes in the path and the file in the request body, for example folderId 3
     * posts to ".../file/upload/3".
     */
    public static void uploadFile(Object tag, int folderId, File file, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>post(UPLOAD_FILE + folderId).tag(tag).upFile(file).execute(callback);
    }

    public static void createNewFolder(Object tag, String json, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>post(CREATE_NEW_FOLDER).tag(tag).upJson(json).execute(callback);
    }

    /**
     * Takes no id: it asks for the storage totals of the whole company disk.
     */
    public static void getDiskInfo(Object tag, DialogCallback<BaseModel<DiskInfoBean>> callback){
        OkGo.<BaseModel<DiskInfoBean>>get(DISK_INFO)
                .tag(tag)
                .execute(callback);
    }

    /**
     * Unlike downloadFile, this reply is read as a BaseModel through a DialogCallback.
     */
    public static void downloadThumb(Object tag, int id, DialogCallback<BaseModel> callback){
        OkGo.<BaseModel>get(DOWNLOAD_THUMB + id)
                .tag(tag)
                .execute(callback);
    }

    public static void shareFile(){
    }
}
