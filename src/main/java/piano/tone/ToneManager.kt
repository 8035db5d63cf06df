/*
 * Holds two SoundFont synth glue objects, one per hand, and routes tone changes and note events to
 * them. loadDefault must run first because it creates both glues behind lateinit fields and loads
 * the bundled grand piano asset into each. Each tone loader stops its glue before loading and
 * records the tone name in leftTone or rightTone, which noteOn and noteOff read to pick a glue.
 */
package piano.tone

import app.util.SettingsStore
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pp.OtherTsfGlue
import com.solsanix.hsinghaipiano.pp.TsfGlue
import download.DownloadManager
import java.io.File

object ToneManager {
    lateinit var tsfGlue: TsfGlue
    lateinit var otherTsfGlue: OtherTsfGlue
    var leftTone: String = ""
    var rightTone: String = ""
    fun loadDefault():Unit{
        tsfGlue = TsfGlue()
        otherTsfGlue = OtherTsfGlue()
        tsfGlue.loadAsset(App.application.assets, "Grandpiano.sf2")
        otherTsfGlue.loadAsset(App.application.assets, "Grandpiano.sf2")
        leftTone="Grandpiano.sf2"
        rightTone="Grandpiano.sf2"
    }

    fun applyPhoneTone(){
        val toneName=SettingsStore.getInstance().get("phone_tone","").toString()
        // A blank setting or "Grandpiano" means the default; any other name is loaded for the
        // right hand as <name>.sf2 from the tone folder under the download cache.
        if(!(toneName.isEmpty() || toneName=="Grandpiano")){
            tsfGlue.stop()
            var fullPath= DownloadManager.getInstance().getConfig().getCacheDir()+File.separator+"tone"+File.separator+toneName+".sf2"
            setToneWithPath(toneName,fullPath)
        }else{
            //默认
            if(!rightTone.contains("Grandpiano")){
                // The default is reloaded only when the right tone is not already a Grandpiano
                // one.
                tsfGlue.stop()
                loadTone("Grandpiano.sf2")
            }
        }
    }

    //设置音色
    fun loadTone(fileName:String,hand:PlayHand= PlayHand.right){
        if(hand== PlayHand.right){
            tsfGlue.stop()
            tsfGlue.loadAsset(App.application.assets, fileName)
            rightTone=fileName
        }else{
            otherTsfGlue.stop()
            otherTsfGlue.loadAsset(App.application.assets, fileName)
            leftTone=fileName
        }
    }

    //从文件路径设置音色
    fun setToneWithPath(toneName:String ,fullPath: String?,hand: PlayHand= PlayHand.right){
        if(hand== PlayHand.right){
            tsfGlue.stop()
            tsfGlue.loadFile(fullPath)
            // From applyPhoneTone this is the name without ".sf2", so a path-loaded tone never
            // equals "Grandpiano.sf2" in the note routing.
            rightTone=toneName
        }else{
            otherTsfGlue.stop()
            otherTsfGlue.loadFile(fullPath)
            leftTone=toneName
        }
    }

    fun resetGlues(){
        tsfGlue.reset();
        otherTsfGlue.reset();
    }

    fun resetRightTone(){
        tsfGlue.stop()
        tsfGlue.loadAsset(App.application.assets, "Grandpiano.sf2")
    }

    fun stopAll(){
        tsfGlue.stop()
        otherTsfGlue.stop()
    }

    //停止音符
    fun noteOff(note:Int,hand: PlayHand= PlayHand.right){
        // While both hands hold "Grandpiano.sf2", every note goes to tsfGlue on channel 0;
        // otherwise only left-hand notes reach otherTsfGlue.
        if(rightTone=="Grandpiano.sf2" && leftTone=="Grandpiano.sf2" || hand== PlayHand.right){
            //一个音色
            tsfGlue.noteOff(0,note)
        }else{
            otherTsfGlue.noteOff(0,note)
        }
    }

    //播放音符
    fun noteOn(note:Int,velocity:Int,hand: PlayHand= PlayHand.right){
        if(rightTone=="Grandpiano.sf2" && leftTone=="Grandpiano.sf2" || hand== PlayHand.right){
            tsfGlue.noteOn(0,note,velocity)
        }else{
            otherTsfGlue.noteOn(0,note,velocity)
        }
    }
}
