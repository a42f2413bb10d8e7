/*
 * Stores and loads one Serializable object per named file in the app's private file storage using
 * Java serialization. saveObject writes it; readObject first checks isExistDataCache and then
 * reads, and all three resolve the same file name in the same directory. Errors are never thrown
 * to callers: saving reports false and reading returns null.
 */
package com.security.huzhou.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {

    public static boolean saveObject(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean flag =false;
        try {
            // MODE_PRIVATE replaces any existing content, so each save overwrites the previous
            // object rather than appending.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            flag =true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening failed, oos or fos is still null and close throws, which the empty catch
            // blocks swallow.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public static Serializable readObject(Context context, String file) {
        // A null context or an absent file returns null without opening anything.
        if(!isExistDataCache(context,file))
            return null ;
        Serializable serl = null ;
        FileInputStream fis = null ;
        ObjectInputStream ois = null ;
        try{
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            serl = (Serializable)ois.readObject() ;
        }catch(FileNotFoundException e){
        }catch(Exception e){
            e.printStackTrace() ;
            //反序列化失败，删除缓存文件
            if(e instanceof InvalidClassException){
                // Removing the file makes the next call return null at the existence check instead
                // of failing again.
                File data = context.getFileStreamPath(file);
                data.delete() ;
            }
        }finally{
            try{
                ois.close() ;
            }catch(Exception e){
            }
            try{
                fis.close() ;
            }catch(Exception e){}
        }
        return serl ;
    }

    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false ;
        if(context == null)
            return false ;
        File data = context.getFileStreamPath(cachefile) ;
        if(data.exists())
            exist = true ;
        return exist ;
    }

}
