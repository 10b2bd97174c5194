package missions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemAnswerBinding
import app.binding.ItemRowBinding
import app.common.LearnScreenAction
import app.homeworks.ActionToHomework
import app.homeworks.ActionToHomeworkTodo
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.learn.homeworks.HomeworkList
import com.synoza.models.missionsTree.Mission
import com.synoza.models.missionsTree.MissionTask
import com.synoza.models.missionsTree.MissionTask11Data
import com.synoza.models.missionsTree.MissionTask12Data
import com.synoza.ui.branches.BranchesTreeViewModel
import com.synoza.ui.company_custom_elements.CompanyFontTextView

/**
 * Rows are untyped (Any) because Mission and MissionTask rows share one list; any other row type
 * throws in getItemViewType.
 */
class MissionsAdapter(
        private val navController: NavController
) : DiffRecyclerAdapter<Any>(emptyList()) {
    /**
     * Set only while the adapter is attached; the expand listener uses it to find visible holders
     * and to scroll, and skips both steps when it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Branch, deck and exercise tree searched by findDeckForExercise; while null, exercise task
     * rows get no click listener.
     */
    var branchesData: BranchesTreeViewModel.Data? = null
    var homeworks: List<HomeworkList<HomeworkList.Payload>>? = null

    var missions: List<Mission> = emptyList()

    /**
     * The list that view types and mission positions are read from; the expand listener edits it
     * in place, splicing tasks directly after their mission.
     */
    var items2: ArrayList<Any> = arrayListOf()

    /** Binds the rows again after branchesData or homeworks change. */
    fun refresh() = notifyDataSetChanged()

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on the
     * same constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items2[position]) {
            is Mission -> R.layout.item_mission
            is MissionTask<*> -> R.layout.item_mission_task
            else -> throw IllegalArgumentException("Invalid type of item: ${item.javaClass.simpleName}")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each branch looks up the required child views by id and throws NullPointerException
        // naming the missing resource, before it builds the binding by hand.
        return when (viewType) {
            R.layout.item_mission -> {
                val view = inflater.inflate(R.layout.item_mission, parent, false)
                val layout = view as FrameLayout
                val imageArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.imageArrow)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageArrow))
                val imageMission = ViewBindings.findChildViewById<ImageView>(view, R.id.imageMission)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageMission))
                val textDescription = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textDescription)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textDescription))
                val textLearned = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textLearned)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textLearned))
                val textName = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textName)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textName))
                val binding = ItemRowBinding(layout, layout, imageArrow, imageMission, textDescription, textLearned, textName, 0)

                MissionViewHolder(binding).also {
                    // One listener per holder, created once; it reads the holder's current
                    // adapterPosition on each tap, so recycled holders need no new listener.
                    it.binding.root.setOnClickListener(MissionExpandClickListener(this, it))
                }
            }

            R.layout.item_mission_task -> {
                val view = inflater.inflate(R.layout.item_mission_task, parent, false)
                val imageBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.imageBadge)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageBadge))
                val textInfo = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textInfo)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textInfo))
                val textLearned = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textLearned)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textLearned))
                val textName = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textName)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textName))
                val underline = ViewBindings.findChildViewById<View>(view, R.id.underline)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.underline))

                // The holder reads branchesData and homeworks on each bind, so refresh() reaches
                // holders that already exist.
                MissionTaskViewHolder(
                        binding = ItemAnswerBinding(view as FrameLayout, imageBadge, textInfo, textLearned, textName, underline)
                )
            }

            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    /**
     * Missions count as the same item when name, description and learned all match; tasks rely on
     * their own equals.
     */
    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        val areTheSame = when (old) {
            is Mission -> {
                new is Mission && old.name == new.name && old.description == new.description && old.learned == new.learned && old.name == new.name
            }

            is MissionTask<*> -> {
                new is MissionTask<*> && old == new
            }

            else -> old == new
        }

        return areTheSame
    }

    /**
     * Contents are compared by id only, for both missions and tasks.
     */
    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        return when (old) {
            is Mission -> {
                new is Mission && old.id == new.id
            }

            is MissionTask<*> -> {
                new is MissionTask<*> && old.id == new.id
            }

            else -> old == new
        }
    }

    /**
     * Binds a mission row: name and description texts, one view shown only when the mission is
     * learned, and an icon that is ic_mission_arrow when learned and ic_mission otherwise.
     */
    class MissionViewHolder(val binding: ItemRowBinding) : DiffViewHolder<Any>(binding.root) {
        override fun bind(item: Any, model: ModelWithFields<Any>?) {
            item as Mission
            (binding.bottomView as TextView).text = item.name
            binding.titleText.text = item.description

            binding.value.apply {
                visibility = if (item.learned) View.VISIBLE else View.GONE
            }

            if (item.learned) {
                (binding.title as ImageView).setImageResource(R.drawable.ic_mission_arrow)
            } else {
                (binding.title as ImageView).setImageResource(R.drawable.ic_mission)
            }
        }
    }

    /**
     * Expands or collapses a mission by editing adapter.items2 directly and sending the matching
     * range notification, then flips mission.expanded and rotates the arrow of the visible holder.
     */
    private class MissionExpandClickListener(
            val adapter: MissionsAdapter,
            val holder: MissionViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val position = holder.adapterPosition
            // A holder that is being removed or is not yet laid out has no position, so the tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) return
            val items = adapter.items2
            val mission = items[position] as Mission
            val tasks = mission.tasks

            // A mission without tasks neither toggles its expanded flag nor animates.
            if (tasks.isEmpty()) return

            if (!mission.expanded) {
                // Example: a mission at position 3 with 2 tasks puts them at 4 and 5, and notifies
                // the range (4, 2).
                items.addAll(position + 1, tasks)
                adapter.notifyItemRangeInserted(position + 1, tasks.size)

                // and now we want to scroll only the clicked mission view at the top
                adapter.recyclerView?.postDelayed({
                    // Runs 400 ms later and looks up the mission's index again, since items2 may
                    // have shifted in the meantime; the scroll only happens with a
                    // LinearLayoutManager.
                    val layoutManager = adapter.recyclerView?.layoutManager as? LinearLayoutManager?
                    layoutManager?.scrollToPositionWithOffset(adapter.items2.indexOf(mission), 0)
                }, 400)
            } else {
                // removeAll drops every element of items2 that equals one of the tasks, wherever
                // it sits, while the notification assumes they occupy the slots right after the
                // mission.
                items.removeAll(tasks)
                adapter.notifyItemRangeRemoved(position + 1, tasks.size)
            }

            // invert the flag
            mission.expanded = !mission.expanded

            // check if we can update the holder
            val h = adapter.recyclerView?.findViewHolderForAdapterPosition(position) as? MissionViewHolder

            // if yes, update it right now
            if (h != null) {
                // The arrow rests at 270 degrees when expanded and at 90 when collapsed; holders
                // off screen are not rotated here.
                if (mission.expanded) {
                    // animate open
                    h.binding.spinner.animate().setDuration(300).rotation(270f)
                } else {
                    // animate close
                    h.binding.spinner.animate().setDuration(300).rotation(90f)
                }
            }
        }
    }

    /**
     * Inner class, so each bind reads the adapter's current branchesData and homeworks, and
     * refresh() is enough to update existing holders.
     */
    inner class MissionTaskViewHolder(
            val binding: ItemAnswerBinding
    ) : DiffViewHolder<Any>(binding.root) {
        /**
         * Both colors are resolved once per holder from its context and reused on every bind.
         */
        val darkBlueColor: Int = ContextCompat.getColor(binding.root.context, R.color.colorPrimaryDark)
        val grayColor: Int = ContextCompat.getColor(binding.root.context, R.color.mission_task_not_learned)

        override fun bind(item: Any, model: ModelWithFields<Any>?) {
            item as MissionTask<*>

            when (val data = item.data) {
                is MissionTask11Data -> {
                    // First element is the deck id and second is the exercise id to start from.
                    var deck: Pair<Int, Int>? = null

                    // we need to find the deck and exercise id

                    if (data.restToLearn.isNotEmpty()) {
                        deck = findDeckForExercise(data.restToLearn)
                    }

                    // Falls back to the whole exercise list only when no remaining exercise is
                    // found in an open deck.
                    if (deck == null && data.exercises.isNotEmpty()) {
                        deck = findDeckForExercise(data.exercises)
                    }

                    // Without a matching deck, the row gets no listener, so a tap does nothing.
                    binding.root.setOnClickListener(deck?.let { ExerciseClickListener(this@MissionsAdapter, pair = it) })
                }

                is MissionTask12Data -> {
                    // Here we need to find the homework we need and navigate user directly

                    val todo = if (data.restToDo.isNotEmpty()) {
                        data.restToDo.first()
                    } else {
                        // When restToDo is empty, first() on homeworksTodo throws
                        // NoSuchElementException if that list is empty too.
                        data.homeworksTodo.first()
                    }

                    // Here we need to find the homework instance for this todo

                    var target: HomeworkTodoTarget? = null

                    // When homeworks are not loaded, target stays null and the row gets no click
                    // listener.
                    val homeworks = this@MissionsAdapter.homeworks
                    if (homeworks != null) {
                        target = HomeworkTodoTarget(found = false, homework = null)

                        for (homework in homeworks) {
                            val homeworkData = homework.data

                            if (homeworkData is HomeworkList.HomeworkTodoData && homeworkData.id == todo) {
                                target = HomeworkTodoTarget(found = true, homework = homework)
                                break
                            }
                        }
                    }

                    // Passing null clears any listener left from an earlier bind of this recycled
                    // holder.
                    binding.root.setOnClickListener(target?.let { MissionTaskClickListener(it, this@MissionsAdapter, todo) })
                }
            }

            // setup the divider in the tasks slot
            val items = this@MissionsAdapter.items
            val position = adapterPosition
            // The divider shows only when the next row has the same class as this one, so the last
            // task before the next mission, or at the end of the list, gets none.
            val isDivider = position + 1 != items.size && items[position + 1].javaClass == item.javaClass

            // hide/show divider
            binding.footerView.visibility = if (isDivider) View.VISIBLE else View.GONE

            // setup texts
            (binding.contentView as TextView).text = item.name

            (binding.answerButton as ImageView).apply {
                setImageResource(
                        when (item.rank) {
                            // Ranks other than 1 and 2, including 0 and negatives, fall through to
                            // bronze.
                            1 -> R.drawable.ic_badge_gold
                            2 -> R.drawable.ic_badge_silver
                            else -> R.drawable.ic_badge_bronze
                        }
                )
            }

            // we also want to check if they are not learned
            binding.instructionText.apply {
                // Learned tasks show the learned text in dark blue with a fully opaque badge;
                // others show gray text with the badge at 0.2 alpha.
                if (item.learned) {
                    this.setText(R.string.missions_learned)
                    this.setTextColor(darkBlueColor)
                    binding.answerButton.alpha = 1f
                } else {
                    this.setText(R.string.missions_not_learned)
                    this.setTextColor(grayColor)
                    binding.answerButton.alpha = .2f
                }
            }

            binding.contentText.text = item.data.content
        }

        /**
         * Returns (deckId, exerciseId) for an exercise from the given array that sits in an open
         * deck of an open branch, or null when branchesData is unset or nothing matches.
         */
        private fun findDeckForExercise(exercises: Array<Int>): Pair<Int, Int>? {
            val branches = branchesData?.branches ?: return null

            var deckId: Int? = null
            var exerciseId: Int? = null

            // a match moves on to the next branch, so a later branch overrides an earlier one
            main@ for (branch in branches) {
                if (!branch.open) continue

                // Within a branch the first open deck holding a matching exercise wins. Example:
                // looking for [9], with deck 5 in open branch A and deck 7 in open branch B both
                // holding 9, the result is (7, 9).
                for (deck in branch.decks) {
                    if (!deck.open) continue

                    val deckExercises = deck.exercises.items

                    // A deck whose exercise items are null is treated as having none; each
                    // membership check scans the array linearly.
                    for (exercise in deckExercises ?: emptyArray()) {
                        if (exercise in exercises) {
                            deckId = deck.id
                            exerciseId = exercise
                            continue@main
                        }
                    }
                }
            }

            if (deckId == null || exerciseId == null) return null

            return Pair(deckId, exerciseId)
        }

        /**
         * found is true only together with a non-null homework, and the click listener relies on
         * that for its non-null assertion.
         */
        inner class HomeworkTodoTarget(val found: Boolean, val homework: HomeworkList<*>?)

        inner class MissionTaskClickListener(
                private val target: HomeworkTodoTarget,
                private val adapter: MissionsAdapter,
                private val todoId: Int
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                if (target.found) {
                    adapter.navController.navigate(ActionToHomework(target.homework!!.id))
                } else {
                    adapter.navController.navigate(ActionToHomeworkTodo(todoId))
                }
            }
        }

        /**
         * Opens the learn screen on the given deck with its exercises fragment, passing the
         * starting exercise id under ARG_START_EXERCISE_ID.
         */
        private inner class ExerciseClickListener(
                private val adapter: MissionsAdapter,
                private val pair: Pair<Int, Int>
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                adapter.navController.navigate(
                        LearnScreenAction(
                                deckId = pair.first,
                                fragmentArgs = bundleOf("ARG_START_EXERCISE_ID" to pair.second),
                                fragmentName = "EXERCISES"
                        )
                )
            }
        }
    }
}
