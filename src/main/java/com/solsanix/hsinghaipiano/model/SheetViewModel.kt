/*
 * Sheet screens read their data through this ViewModel, which keeps one MutableLiveData per kind
 * of server or database result. Each public method starts a coroutine with launch, which comes
 * from BaseViewModel. Inside it, a loader, uploader or fetch object does its work in
 * withContext(Dispatchers.IO), and the returned Result is assigned to the matching LiveData after
 * that block returns, because LiveData.value may only be set from the main thread. Observers
 * therefore get the latest Result for each request. Some methods only write events to the database
 * or pass the ViewModel itself to a worker, and they assign no LiveData here.
 */
package com.solsanix.hsinghaipiano.model

import androidx.lifecycle.MutableLiveData
import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.HomeCategoryBean
import com.solsanix.hsinghaipiano.pojo.HotAndHistorySearchBean
import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.MedalBean
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchEditSheetBean
import com.solsanix.hsinghaipiano.pojo.SearchResultBean
import com.solsanix.hsinghaipiano.pojo.SheetDetailsBean
import com.solsanix.hsinghaipiano.pojo.SheetEditDetailsBean
import com.solsanix.hsinghaipiano.pojo.SheetEditListBean
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import com.solsanix.hsinghaipiano.pojo.SheetUploadListBean
import com.solsanix.hsinghaipiano.pojo.Stage
import com.solsanix.hsinghaipiano.pojo.StageItem
import com.solsanix.hsinghaipiano.pojo.StaveProgressBean
import com.solsanix.hsinghaipiano.pojo.UploadLogBean
import com.solsanix.hsinghaipiano.pojo.UploadSheetBean
import com.solsanix.hsinghaipiano.pojo.UserInfoBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the LiveData fields. Calling the same method twice starts two coroutines,
 * and whichever finishes last decides the value that observers see.
 */
class SheetViewModel : BaseViewModel() {

    val homeCategory = MutableLiveData<Result<HomeCategoryBean>>()

    val homeSheetList = MutableLiveData<Result<SheetListBean>>()

    val recommendSheets = MutableLiveData<Result<SheetListBean>>()

    val homeNewSheets = MutableLiveData<Result<List<SheetItem>>>()

    val allSheets = MutableLiveData<Result<SheetListBean>>()

    val sheetDetails = MutableLiveData<Result<SheetDetailsBean>>()

    val playProgress = MutableLiveData<Result<PlayProgressBean>>()

    val staveProgress = MutableLiveData<Result<StaveProgressBean>>()

    val uploadLog = MutableLiveData<Result<UploadLogBean>>()

    /**
     * Carries only the outcome of a stave play log upload, so the payload type is Any?.
     */
    val uploadStaveLog = MutableLiveData<Result<Any?>>()

    val practiceLog = MutableLiveData<Result<PracticeLogBean>>()

    val learnLog = MutableLiveData<Result<LearnLogBean>>()

    val userUploads = MutableLiveData<Result<SheetUploadListBean>>()

    val editingSheets = MutableLiveData<Result<SheetEditListBean>>()

    val searchEditSheet = MutableLiveData<Result<SearchEditSheetBean>>()

    val searchResult = MutableLiveData<Result<SearchResultBean>>()

    val uploadSheet = MutableLiveData<Result<UploadSheetBean>>()

    val hotAndHistorySearch = MutableLiveData<Result<HotAndHistorySearchBean>>()

    val clearSearchResult = MutableLiveData<Result<Any?>>()

    val editLogs = MutableLiveData<Result<List<SheetItem>>>()

    val syncState = MutableLiveData<Result<Any?>>()

    val beginEditStaff = MutableLiveData<Result<SheetEditDetailsBean>>()

    val staffEditCommit = MutableLiveData<Result<Any?>>()

    val collectResult = MutableLiveData<Result<Any?>>()

    val homePage = MutableLiveData<Result<UserInfoBean>>()

    val medal = MutableLiveData<Result<MedalBean>>()

    val catHotSheets = MutableLiveData<Result<GuideRecommendBean>>()

    val noteLimits= MutableLiveData<Result<List<NoteLimitNetBean>>>()

    /**
     * Unlike the other fields, this is a plain list with no Result wrapper, so failure cannot be
     * signalled through it.
     */
    val eventNotes = MutableLiveData<List<EventNoteInfoEntity>>()


    /**
     * The repository is called directly with no withContext(Dispatchers.IO) wrapper, unlike the
     * loaders below, so it runs on whatever context launch provides.
     */
    fun loadDbEditEvents(editId: String, userId: String) {
        launch {
            eventNotes.value = SheetRepository.fetchEventNotes(editId, userId)
        }
    }



    /**
     * The page size defaults to 20 when a caller passes only the category and page.
     */
    fun loadHomeSheets(sheetCategoryId: String,page:Int,size:Int=20) {
        launch {
            homeSheetList.value = withContext(Dispatchers.IO) {
                HomeSheetListLoader(sheetCategoryId, page,size).load()
            }
        }
    }


    /**
     * The loaded list is held in r and assigned after withContext returns, which is the same
     * main-thread handoff the other methods make in one expression.
     */
    fun loadNoteLimits(id:String){
        launch {
            val r = withContext(Dispatchers.IO) {
                NoteLimitLoader( id).load()
            }
            noteLimits.value = r
        }
    }

    fun loadHomeCategory() {
        launch {
            homeCategory.value = withContext(Dispatchers.IO) {
                HomeCategoryLoader().load()
            }
        }
    }

    fun loadHomeNewSheets(page: Int,pageSize:Int) {
        launch {
            homeNewSheets.value =  withContext(Dispatchers.IO) {
                // The fetch object is called with (), through its invoke operator, rather than
                // with a named load method.
                HomeNewSheetsFetch(page,pageSize)()
            }
        }
    }



    fun loadHomePage(id: String) {
        launch {
            homePage.value =  withContext(Dispatchers.IO) {
                HomePageUserInfoFetch(id)()
            }
        }
    }

    fun loadHomeRecommends(sheetCategoryId: String,page:Int,size:Int) {
        launch {
            recommendSheets.value = withContext(Dispatchers.IO) {
                HomeRecommendsFetch(sheetCategoryId, page,size)()
            }
        }
    }



    /**
     * Runs the same AddDbEventCoroutine call as saveEventNote and publishes nothing.
     */
    fun addEvent(event:EventNoteInfoEntity){
        launch {
            AddDbEventCoroutine(event)()
        }
    }

    /**
     * All three ids may be null and are passed through unchanged for LearningLogFetch to handle.
     */
    fun loadLearningLog(sheetId: String?, userId: String?,logId: String?) {
        launch {
            learnLog.value = withContext(Dispatchers.IO) {
                LearningLogFetch(sheetId,userId,logId)()
            }
        }
    }



    /**
     * The type defaults to an empty string when the caller gives only the staff id.
     */
    fun loadBeginEditStaff(staffId:String,type: String=""){
        launch {
            beginEditStaff.value = withContext(Dispatchers.IO) {
                BeginEditStaffResultCoroutine(staffId,type)()
            }
        }
    }

    fun loadMyHonor(){
        launch {
            medal.value  = withContext(Dispatchers.IO) {
                MyHonorFetch()()
            }
        }
    }

    /**
     * The result is changed before it reaches playProgress, so observers never see the list
     * without the extra stage.
     */
    fun loadPlayProgress(id: String, touchable: Boolean, name: String?) {
        launch {
            val result  = withContext(Dispatchers.IO) {
                PlayProgressFetch(id, touchable)()
            }

            // When the sheet shows a stave, append an extra notation stage
            when (result) {
                is Result.Success -> {
                    // Only a Success carries data to change. Every other Result goes to
                    // playProgress unchanged through the else branch.
                    with(result.data) {
                        // A null sheet or a null show_stave counts as 0, so only an explicit 1
                        // adds the stage.
                        val show = sheet?.show_stave ?: 0
                        if (show == 1) {
                            // When stages is null, nothing is appended even if show_stave is 1.
                            stages?.let { s ->
                                val name = App.application.getString(R.string.notation_title)
                                // The new stage holds a single default StageItem.
                                val addItem = arrayListOf(StageItem())
                                // The stage is unlocked and has stageType 1, and its title is the
                                // localized notation_title string.
                                val stage = Stage(title = name, items = addItem, locked = false, stageType = 1)
                                // The stage goes at the end. For example, three server stages with
                                // show_stave equal to 1 give four stages, with the notation stage
                                // last.
                                s.add(stage)
                            }
                        }
                    }
                }
                else -> Unit
            }
            // This assignment comes after the mutation and on the launching context, so the list
            // is complete before it is published.
            playProgress.value = result


        }

    }

    fun loadCatHotSheets(){
        launch {
            catHotSheets.value = withContext(Dispatchers.IO) {
                CatHotSheetsResultCoroutine()()
            }
        }
    }

    fun loadSearchEditAll(word: String) {
        launch {
            searchEditSheet.value =  withContext(Dispatchers.IO) {
                SearchEditAndAllFetch(word)()
            }
        }
    }

    /**
     * The outcome is published to clearSearchResult. Reloading the history is left to the caller.
     */
    fun clearSearchHistory() {
        launch {

            clearSearchResult.value = withContext(Dispatchers.IO) {
                ClearSearchHistoryResultCoroutine()()
            }

        }
    }


    fun loadSearchHistory() {
        launch {
            hotAndHistorySearch.value  = withContext(Dispatchers.IO) {
                SearchHistoryFetch()()
            }
        }
    }

    fun collectSheet(id: String) {

        launch {
            collectResult.value  = withContext(Dispatchers.IO) {
                CollectSheetResultCoroutine(id)()
            }
        }
    }




    /**
     * A null sheetId is passed through to SheetDetailsFetch as it is.
     */
    fun loadSheetDetails(sheetId: String?) {
        launch {
            sheetDetails.value =  withContext(Dispatchers.IO) {
                SheetDetailsFetch(sheetId)()
            }
        }


    }

    /**
     * The word parameter has no default but comes after two parameters that do, so callers relying
     * on the defaults must name it, as in combinedSearch(word = "abc"). Page 0 and size 20 are
     * then used.
     */
    fun combinedSearch(page: Int = 0,pageSize:Int=20, word: String) {
        launch {
            searchResult.value=  withContext(Dispatchers.IO) {
                CombinedSearchResultCoroutine(page,pageSize,word)()
            }
        }
    }

    /**
     * The type defaults to 0.
     */
    fun staffEditCommit(id:String,content:String,type:Int=0){
        launch {
            staffEditCommit.value =  withContext(Dispatchers.IO) {
                StaffEditCommitFetch(id,content, type)()
            }
        }
    }

    /**
     * Both files may be null. SheetUploader.upload() receives them as they are, with the title,
     * author and optional keywords.
     */
    fun commitSheetByUser(sheetFile: File?, coverFile: File?, title: String, author: String, keywords: String?) {
        launch {
            uploadSheet.value = withContext(Dispatchers.IO) {
                SheetUploader(sheetFile, coverFile, title, author, keywords).upload()
            }
        }
    }

    /**
     * Nothing is assigned here. The worker receives this ViewModel instead of returning a value to
     * publish.
     */
    fun updateSheetState(driverId: String?, sheetId: String, touchable: Boolean) {
        launch {
            StavePlayCoroutine(driverId,sheetId,touchable,this@SheetViewModel)()
        }
    }

    /**
     * Deletion runs in the coroutine with no result reported to any LiveData.
     */
    fun deleteEditEvents(editId: String) {
        launch {
            EditIdEventDeleter(editId).delete()
        }
    }

    /**
     * Sends the total and edited counts for the given id and publishes the server outcome to
     * syncState.
     */
    fun syncEditState(id: String,total: Int, edited: Int) {
        launch {
            syncState.value =  withContext(Dispatchers.IO) {
                SyncEditStateResultCoroutine(id, total, edited)()
            }
        }
    }


    fun saveEventNote(event: EventNoteInfoEntity) {
        launch {
            AddDbEventCoroutine(event)()
        }
    }

    /** Replaces the stored row of the event's user, edit and event index. */
    fun updateEventNote(event: EventNoteInfoEntity) {
        // Removal is issued before the insert because the new row has the same user, edit and
        // event index. In the reverse order, removal would match the freshly added row.
        launch {
            SheetRepository.removeDbEvent(event)
            AddDbEventCoroutine(event)()
        }
    }

    /**
     * The keyType default is evaluated on each call that omits it. It becomes null when
     * DeviceManager has no device info or that info has no manufacturerId.
     */
    fun uploadSheetContent(sheetId: String?, keyType: String?=DeviceManager.getDeviceInfo()?.getDeviceInfo()?.manufacturerId, repeat: Int, content: String) {
        launch {
            // Like updateSheetState, this passes the ViewModel to the worker and assigns no
            // LiveData here.
            UploadLogCoroutine(sheetId,keyType, repeat, content, this@SheetViewModel)()

        }
    }


    /**
     * The page size defaults to 20.
     */
    fun loadEditLogs(page: Int, pageSize:Int=20) {
        launch {
            editLogs.value =  withContext(Dispatchers.IO) {
                EditLogsLoader(page, pageSize).load()
            }
        }
    }


    /**
     * When they are omitted, repeat defaults to 1 and keyType comes from the connected device. The
     * score and right count are sent with them.
     */
    fun uploadStavePlayLog(sheetId: String?, keyType: String?=DeviceManager.getDeviceInfo()?.getDeviceInfo()?.manufacturerId, repeat: Int=1, score: Float, rightCount: Int) {
        launch {
            uploadStaveLog.value =  withContext(Dispatchers.IO) {
                UploadStavePlayLogResultCoroutine(sheetId, keyType, repeat, score, rightCount)()
            }
        }

    }

    /**
     * Fills editingSheets with one page of sheets being edited, using the caller's page and size.
     */
    fun loadEditingSheets(page: Int, pageSize:Int) {
        launch {
            editingSheets.value =  withContext(Dispatchers.IO) {
                EditingSheetsLoader(page, pageSize).load()
            }
        }
    }

    fun loadUserUploads(page: Int, pageSize: Int) {
        launch {
            userUploads.value =  withContext(Dispatchers.IO) {
                UserUploadSheetsResultCoroutine(page, pageSize)()
            }
        }
    }

    /**
     * The star string is passed through unparsed to AllSheetsLoader, together with the paging
     * values.
     */
    fun loadAllSheets(star: String, page: Int, pageSize: Int) {
        launch {
            allSheets.value =  withContext(Dispatchers.IO) {
                AllSheetsLoader(star, page, pageSize).load()
            }
        }
    }


    /**
     * A null logId is passed to PracticeLogLoader unchanged.
     */
    fun loadPracticeLog(logId: String?) {
        launch {
            practiceLog.value =  withContext(Dispatchers.IO) {
                PracticeLogLoader(logId).load()
            }
        }
    }
}
