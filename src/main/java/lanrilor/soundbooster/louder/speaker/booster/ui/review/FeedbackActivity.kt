/*
 * Collects a feedback message, optional tag labels and picked image URIs, then packs them with a
 * device summary into a multi-send intent aimed at the Gmail app. Images arrive through two result
 * launchers and are shown and removed through PhotoAdapter, which shares the imageUris list.
 * Clicks on backButton, imageView and submitButton go to FeedbackClickListener with codes 0, 1 and
 * 2. onCreate must run before either launcher callback or sendFeedback, because it initialises
 * imageUris, photoAdapter and feedBackTags.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.review

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip

import app.feedback.FeedbackClickListener
import app.feedback.ImagePickerLambda
import app.feedback.PhotoAdapter
import app.prefs.AppPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import lanrilor.soundbooster.louder.speaker.booster.R

class FeedbackActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Tag labels in the order their chips were checked, later joined with ", " into the mail text.
     */
    private lateinit var feedBackTags: ArrayList<String>

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val imageView by lazy { findViewById<ImageView>(R.id.imageView) }
    private val submitButton by lazy { findViewById<AppCompatButton>(R.id.submitButton) }

    /**
     * Shared by reference with PhotoAdapter, so any add or remove shows up only after photoAdapter
     * is notified.
     */
    lateinit var imageUris: ArrayList<Uri>

    private lateinit var photoAdapter: PhotoAdapter

    private val tagChip1 by lazy { findViewById<Chip>(R.id.tagChip1) }
    private val tagChip2 by lazy { findViewById<Chip>(R.id.tagChip2) }
    private val tagChip3 by lazy { findViewById<Chip>(R.id.tagChip3) }
    private val tagChip4 by lazy { findViewById<Chip>(R.id.tagChip4) }
    private val tagChip5 by lazy { findViewById<Chip>(R.id.tagChip5) }
    val feedbackEditText by lazy { findViewById<AppCompatEditText>(R.id.messageInput) }
    private val backButton by lazy { findViewById<AppCompatImageView>(R.id.backButton) }

    /**
     * Launchers are registered as field initialisers because registerForActivityResult must be
     * called before the activity reaches STARTED, and registering later throws.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            // A multi-select result carries its items in clipData, one URI per item, while a
            // single pick comes only as data, so both shapes are checked.
            val clipData = result.data?.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val uri = clipData.getItemAt(i).uri
                    imageUris.add(uri)
                }
            } else {
                val uri = result.data?.data
                if (uri != null) {
                    imageUris.add(uri)
                }
            }
        }
        photoAdapter.notifyDataSetChanged()
    }

    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // PickVisualMedia gives one URI, or null when the picker is closed without a
                // choice, in which case nothing is added.
                imageUris.add(uri)
            }
            photoAdapter.notifyDataSetChanged()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_feedback)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.feedbackRootView)) { v, insets -> insets }

        feedBackTags = arrayListOf()
        // Images picked before a re-create (a rotation, for example) are kept.
        imageUris = savedInstanceState?.getParcelableArrayList("imageUris") ?: arrayListOf()
        // The remove callback gets the row position, which indexes imageUris directly because the
        // adapter shows that same list.
        photoAdapter = PhotoAdapter(imageUris, ImagePickerLambda(this)) {
            imageUris.removeAt(it)
            photoAdapter.notifyDataSetChanged()
        }
        recyclerView.adapter = photoAdapter
        recyclerView.itemAnimator = null

        backButton.setOnClickListener(FeedbackClickListener(this, 0))
        imageView.setOnClickListener(FeedbackClickListener(this, 1))
        submitButton.setOnClickListener(FeedbackClickListener(this, 2))

        // The check uses the untrimmed text, so a message of only spaces enables submit even
        // though sendFeedback trims it to empty. Until the first edit, the button keeps the state
        // set in the layout.
        feedbackEditText.doAfterTextChanged {
            submitButton.isEnabled =
                feedbackEditText.text.toString().isNotEmpty()
        }

        // A chip listener fires only when the checked state changes, so add and remove alternate
        // and a label is never stored twice.
        tagChip1.setOnCheckedChangeListener { _, checked ->
            if (checked) feedBackTags.add("Tính năng/ Sự cố thường gặp")
            else feedBackTags.remove("Tính năng/ Sự cố thường gặp")
        }
        tagChip2.setOnCheckedChangeListener { _, checked ->
            if (checked) feedBackTags.add("Hiển thị")
            else feedBackTags.remove("Hiển thị")
        }
        tagChip3.setOnCheckedChangeListener { _, checked ->
            if (checked) feedBackTags.add("Cài đặt")
            else feedBackTags.remove("Cài đặt")
        }
        tagChip4.setOnCheckedChangeListener { _, checked ->
            if (checked) feedBackTags.add("Quyền")
            else feedBackTags.remove("Quyền")
        }
        tagChip5.setOnCheckedChangeListener { _, checked ->
            if (checked) feedBackTags.add("Khác")
            else feedBackTags.remove("Khác")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("imageUris", imageUris)
    }

    fun sendFeedback() {
        val feedbackMessage = feedbackEditText.text.toString().trim()

        val displayMetrics: DisplayMetrics = resources.displayMetrics

        // A missing or empty app_lang falls back to "en". The !! throws if AppPreferences holds no
        // SharedPreferences.
        val savedLanguage = AppPreferences.getInstance().sharedPreferences!!.getString("app_lang", "")

        var language = savedLanguage
        if (language.isNullOrEmpty()) {
            language = "en"
        }

        var appVersionName = ""

        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            appVersionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val model = Build.MODEL
        val osVersion = Build.VERSION.SDK_INT
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // density is the display scale factor, not pixels per inch: a value of 2.75 appears in the
        // summary as "2.75Dpi".
        val ppi = displayMetrics.density

        var ram = ""
        // Used memory is total minus available: 6,000,000,000 total and 2,000,000,000 available
        // gives 4,000,000,000 used. formatFileSize turns both figures into readable sizes, and any
        // exception leaves ram empty.
        try {
            val actManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            val totalMemory = memInfo.totalMem
            val availableMemory = memInfo.availMem
            val usedMemory = totalMemory - availableMemory

            val totalRam = Formatter.formatFileSize(this, totalMemory)
            val usedRam = Formatter.formatFileSize(this, usedMemory)

            ram = "Ram $usedRam/$totalRam"
        } catch (e: Exception) {
        }

        // date time
        val simpleDateFormat =
            SimpleDateFormat("Z", Locale.getDefault())
        // The device time zone's offset from GMT: seven hours east is sent as "GMT +0700".
        simpleDateFormat.timeZone = TimeZone.getDefault()
        val gmt = simpleDateFormat.format(Date())

        val screenSize = "Screen $width" + "x" + height
        val displayDensity = "$ppi" + "Dpi"

        // System Info
        val systemInfo =
            "System Info (App v $appVersionName , Model $model, OS $osVersion, $screenSize, " +
                "$displayDensity, $ram, $language, GMT $gmt"

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
            putExtra(
                Intent.EXTRA_SUBJECT,
                "Sound Meter Feedback"
            )
            // trimIndent runs on the text after the values are inserted, so it strips the blank
            // first and last lines and the common eight-space indent. A multi-line message whose
            // later lines start at column 0 lowers that common indent to zero, and the other lines
            // then keep their spaces.
            putExtra(
                Intent.EXTRA_TEXT,
                """
        $feedbackMessage

        Tags: ${feedBackTags.joinToString(", ")}

        System Info: $systemInfo
    """.trimIndent()
            )

            // EXTRA_STREAM is set only when images were picked, and the copy into
            // ArrayList<Parcelable> matches the type putParcelableArrayListExtra accepts.
            if (imageUris.isNotEmpty()) {
                val imageParcelables = ArrayList<Parcelable>(imageUris)
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageParcelables)
            }
            // Setting the package limits the send to the Gmail app. If that app is absent,
            // startActivity throws ActivityNotFoundException and the toast is shown instead.
            `package` = "com.google.android.gm"
        }

        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "Gmail app is not installed", Toast.LENGTH_SHORT).show()
        }
    }
}
