/*
 * Holds two standalone helpers: a class descriptor check, and a way to play animators together
 * behind a silent padding animator.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import iv.c_2
import lv.e_2
import nw.j_2
import rw.c_2 as rwC2

/**
 * 当j_2.l认可该描述符，且其ID的f()结果在c_2.b集合中时返回true
 * */
fun isMappedClassDescriptor(classDescriptor: e_2): Boolean {
    if (j_2.l(classDescriptor)) {
        val classId = rwC2.f(classDescriptor)
        if (c_2.b.contains(classId?.f())) {
            return true
        }
    }
    return false
}

/**
 * 给AnimatorSet添加一个空白动画延长总体时长，之后加入到总体动画集合
 * */
fun playTogetherWithPadding(set:AnimatorSet, list: ArrayList<Animator>){
    var totalDuration = 0L
    var i = 0
    while(i < list.size){
        val animator = list[i]
        // Each animator counts as delay plus duration; for example, 200 ms delay and 300 ms
        // duration count as 500, so beside another of 400 the padding lasts 500.
        val dur = animator.startDelay + animator.duration
        totalDuration = totalDuration.coerceAtLeast(dur)
        i++
    }

    // ofInt(0,0) changes no value; it only makes the set last as long as the longest animator.
    val paddingAnimator = ValueAnimator.ofInt(0,0)
    paddingAnimator.duration = totalDuration
    // Inserting at index 0 mutates the caller's list, so the padding stays in the list after this
    // call.
    list.add(0, paddingAnimator)

    set.playTogether(list)
}
