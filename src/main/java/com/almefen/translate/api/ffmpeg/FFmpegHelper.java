package com.almefen.translate.api.ffmpeg;

import android.text.TextUtils;

import com.develop.kit.utils.common.RDFileUtils;
import com.develop.kit.utils.common.RDRandomUtils;
import com.almefen.translate.Const;
import com.almefen.translate.api.folder.FileCellBean;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.List;

/**
 * 通过ffmpeg，拓展一些功能
 */
public class FFmpegHelper {

    /**
     * 根据目标文件，以及输入文件，输出文件获取(使用RxJava做回调，更简洁）
     *
     * @param src 原始音频
     * @param target 目标音频
     * @param subscriber 回调
     */
    public static void formatConversion(File src , File target, RxFFmpegSubscriber subscriber){
        try {
            // Input is read as raw headerless PCM (signed 16-bit little-endian, 16 kHz, mono), so
            // src must hold exactly that layout; the output format follows the target file's
            // extension.
            String[] commands = new String[]{"ffmpeg", "-f","s16le" , "-ar", "16k", "-ac", "1", "-i", src.getAbsolutePath(), target.getAbsolutePath()};
            // Runs asynchronously; results and errors reach the subscriber, and only exceptions
            // thrown while building or starting the command are caught here.
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频裁剪
     * @param sourcePath 原始音频文件
     * @param ss 该参数指定了开始时间
     * @param timeLength 截取的时长
     * @param targetPath 目标音频文件
     * @param listener 裁剪是否完成
     */
    public static int clipping(String sourcePath,String ss, long timeLength , String targetPath , RxFFmpegInvoke.IFFmpegListener listener){
        try {
            // Paths with spaces are replaced by a space-free temp copy; a null or empty result is
            // still passed to ffmpeg, which then fails.
            String input = checkInputLegal(sourcePath);
            // Both streams are copied without re-encoding, so cut points snap to existing frame
            // boundaries. ss is passed as given, and timeLength goes in as plain seconds text,
            // e.g. 30 becomes "30".
            String[] commands = new String[]{"ffmpeg", "-ss", ss, "-i", input, "-t", timeLength + "", "-vcodec", "copy","-acodec","copy", targetPath};
            // Blocks until ffmpeg finishes and returns its exit code, 0 meaning success; -1 is
            // returned only when an exception is thrown.
            return RxFFmpegInvoke.getInstance().runCommand(commands, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 转换 mp3 为wav
     * ffmpeg -i "input.mp3" -acodec pcm_s16le -ac 1 -ar 16000 -y  "outfile.wav"
     * @param target 输出文件名前缀
     * @param sourcePath 原始音频文件
     *
     * @return 转换后的文件路径，失败返回null
     *
     */
    public static String convert2Wav(String target , String sourcePath){

        if(TextUtils.isEmpty(sourcePath)  || !(new File(sourcePath).exists())){
            //"请选择输入音频文件..."
            return null;
        }
        // An input that is already .wav is returned unchanged, even if it is not 16 kHz mono PCM.
        if(sourcePath.endsWith(".wav")){
            return sourcePath;
        }
        String input = checkInputLegal(sourcePath);
        try {
            // The name is prefix + source base name + 4 random digits, e.g. "temp" + "rec" +
            // "0412" + ".wav"; the digits make a clash with an earlier output unlikely.
            String targetPath = Const.AUDIO_DIR + target + RDFileUtils.getFileNameNoExtension(input)+RDRandomUtils.getRandomNumbers(4) + ".wav";

            // Output is 16-bit PCM, mono, 16000 Hz; -y overwrites any file that already has that
            // name.
            String[] commands = new String[]{"ffmpeg","-i", input,"-acodec", "pcm_s16le", "-ac", "1", "-ar", "16000", "-y", targetPath};

            int ret = RxFFmpegInvoke.getInstance().runCommand(commands , null);
            if (ret == 0) {
                return targetPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换 wav / mp3 为aac
     * ffmpeg -i input.wav -acodec aac -y output.aac
     * @param prefix 输出文件名前缀
     * @param sourcePath 原始音频文件
     *
     * @return 转换后的文件路径，失败返回null
     *
     */
    public static String convert2Aac(String prefix,String sourcePath){

        if(TextUtils.isEmpty(sourcePath)  || !(new File(sourcePath).exists())){
            //"请选择输入音频文件..."
            return null;
        }
        // An .aac input is returned as is, and the returned path can then be the caller's own file
        // rather than a new one.
        if(sourcePath.endsWith(".aac")){
            return sourcePath;
        }
        String input = checkInputLegal(sourcePath);
        try {
            String target = Const.AUDIO_DIR + prefix + RDFileUtils.getFileNameNoExtension(input)+ RDRandomUtils.getRandomNumbers(4) +".aac";

            String[] commands = new String[]{"ffmpeg", "-i", input,"-acodec", "aac", "-y", target};

            int ret = RxFFmpegInvoke.getInstance().runCommand(commands , null);
            if (ret == 0) {
                return target;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 转换wav / aac 为 mp3
     * ffmpeg -i "input.wav" -preset superfast -f mp3 -acodec libmp3lame "output.mp3"
     * ffmpeg -i "input.mp3" -f mp3 -acodec libmp3lame outfile.mp3
     * @param prefix 输出文件名前缀
     * @param sourcePath 原始音频文件
     *
     * @return 转换后的文件路径，失败返回null
     *
     */
    public static String convert2Mp3(String prefix,String sourcePath){

        if(TextUtils.isEmpty(sourcePath)  || !(new File(sourcePath).exists())){
            //"请选择输入音频文件..."
            return null;
        }
        if(sourcePath.endsWith(".mp3")){
            return sourcePath;
        }
        String input = checkInputLegal(sourcePath);
        try {
            // m4a and aac are first decoded to a temporary WAV, which is then encoded to MP3.
            if(input.endsWith(".m4a")||input.endsWith(".aac")){

                String wavPath = convert2Wav("temp", input);
                if(wavPath!=null&&new File(wavPath).exists()){

                    String target = Const.AUDIO_DIR + prefix + RDFileUtils.getFileNameNoExtension(input)+ RDRandomUtils.getRandomNumbers(4) + ".mp3";

                    String[] commands = new String[]{"ffmpeg", "-i", wavPath,"-preset","superfast", "-f", "mp3","-acodec", "libmp3lame", "-y", target};

                    int ret = RxFFmpegInvoke.getInstance().runCommand(commands , null);
                    if (ret == 0) {
                        // The temporary WAV is deleted on both success and failure, so it never
                        // outlives this call.
                        RDFileUtils.deleteFile(new File(wavPath));
                        return target;
                    }
                    RDFileUtils.deleteFile(new File(wavPath));
                }
            }else{
                String target = Const.AUDIO_DIR + prefix + RDFileUtils.getFileNameNoExtension(input)+ RDRandomUtils.getRandomNumbers(4) + ".mp3";

                String[] commands = new String[]{"ffmpeg", "-i", input, "-f", "mp3","-acodec", "libmp3lame", "-y", target};

                int ret = RxFFmpegInvoke.getInstance().runCommand(commands , null);
                if (ret == 0) {
                    return target;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将多个音频合并成一个音频
     * ffmpeg -y -i "concat:file_1.mp3|file_2.mp3|file_3.mp3" -acodec copy all.mp3
     * @param list 待合并的文件
     * @param target 输出文件
     *
     * @return ffmpeg 返回值，失败返回-1
     *
     */
    public static int concat(List<FileCellBean> list , String target){

        if(list == null || list.isEmpty()){
            //"请选择输入音频文件..."
            return -1;
        }

        try {
            StringBuilder builder = new StringBuilder();
            for(FileCellBean bean : list){

                String path = bean.entity.getPath();
                // Non-mp3 items are converted one at a time while the list is walked; a failed
                // conversion fails the whole merge.
                if(!path.endsWith(".mp3")){
                    path = convert2Mp3("",path);
                    if(path == null){
                        return -1;
                    }
                }
                builder.append(path).append("|");
            }
            String files = builder.toString();
            // Drops the trailing "|"; the list is known to be non-empty here, so the string has at
            // least one character.
            files = files.substring(0 , files.length()-1);
            // The concat protocol joins the files byte for byte, and -acodec copy works only if
            // all parts share the same encoding parameters.
            String[] commands = new String[]{"ffmpeg", "-y","-i", "concat:"+files, "-acodec", "copy", target};

            return RxFFmpegInvoke.getInstance().runCommand(commands , null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static String checkInputLegal(String source){
        if(TextUtils.isEmpty(source)){
            //未选择输入文件
            return null;
        }
        String target = source;
        // Only paths containing spaces are copied; any other path is returned unchanged.
        if(source.contains(" ")){
            // 路径含空格时，复制到临时目录下去掉空格的文件名
            String fileName = RDFileUtils.getFileNameNoExtension(source).replaceAll(" ","");
            String fileExtension = RDFileUtils.getFileExtension(source);
            // getFileExtension gives the extension without the dot, so the dot is put back here.
            target = Const.TEMP_DIR+fileName+"."+fileExtension;

            boolean copySuc = RDFileUtils.copyFile(source, target, true);
            if(!copySuc){

                // A failed copy returns an empty string, not null.
                target = "";
            }
        }
        return target;
    }
}
