/*
 * Small helpers that append fixed runs of path commands to a Compose PathBuilder, plus helpers
 * that make fixed runs of Composer group, remember and node-update calls. Path commands extend
 * from the builder's current point, so relative steps depend on what came before, and the helpers
 * that return nodes hand back the whole node list. The composer helpers open or close groups
 * without the matching half, so the caller must pair each one with the opposite calls in the same
 * order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

/**
 * The parameter names don't match their use: x1 is a relative vertical length, y1 and x2 are the
 * moveTo x and y, and y2 is a relative horizontal length.
 */
fun addVerticalNotchPath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.verticalLineToRelative(x1)
    builder.close()
    builder.moveTo(y1, x2)
    builder.horizontalLineToRelative(y2)
}
/**
 * After close, moveTo starts a new subpath at (endX, endY).
 */
fun addCornerNotchPath(builder: PathBuilder, startX: Float, startY: Float, endX: Float, endY: Float) { builder.horizontalLineTo(startX); builder.verticalLineTo(startY); builder.close(); builder.moveTo(endX, endY) }
fun addTriangleClosePath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) { builder.lineTo(x1, y1); builder.lineTo(x2, y2); builder.close() }
/**
 * From (0,0) with 1, 1, 2, 3: lineToRelative reaches (1,1), the horizontal step reaches (3,1), and
 * the vertical step reaches (3,4).
 */
fun addRelativeStepPath(builder: PathBuilder, startX: Float, startY: Float, horizontal: Float, vertical: Float) { builder.lineToRelative(startX, startY); builder.horizontalLineToRelative(horizontal); builder.verticalLineToRelative(vertical) }
/**
 * Adds x to the inclusive end, so 0..9 with x=2 returns 11.
 */
fun endOfRangeOffset(x: Int, r: IntRange): Int = r.endInclusive + x
/**
 * Integer division: h=100, height 40 and x=2 give 30, and x=0 throws ArithmeticException.
 */
fun offsetFromPlaceableHeight(p: Placeable, h: Int, x: Int) = (h - p.height) / x
/**
 * A negative y converts by two's complement and wraps, so 5u with y=-1 gives 4u.
 */
fun addToUInt(x: UInt, y: Int): UInt = x + y.toUInt()
fun rememberScopeCanceller(caller: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller = CompositionScopedCoroutineScopeCanceller(caller).also { composer.updateRememberedValue(it) }
/**
 * With 0, 0, 2, 3, 4 the path moves to (0,0), steps to (2,3), then ends at (2,7).
 */
fun createRelativeLinePath(x1: Float, y1: Float, x2: Float, y2: Float, y3: Float): PathBuilder = PathBuilder().apply { moveTo(x1, y1); lineToRelative(x2, y2); verticalLineToRelative(y3) }
fun setInspectableName(info: InspectorInfo, name: String): ValueElementSequence {
    info.name = name
    return info.properties
}
/**
 * Opens two nested groups, x outside y, and leaves both open. The returned value is Composer.Empty
 * when nothing has been remembered yet.
 */
fun rememberCachedValue(x: Int, composer: Composer, y: Int): Any? { composer.startReplaceableGroup(x); composer.startReplaceableGroup(y); return composer.rememberedValue() }
/**
 * The group keyed by block is left open after LocalDensity is read.
 */
fun consumeLocalDensity(composer: Composer, block: Int): Density { composer.startReplaceableGroup(block); return composer.consume(LocalDensity) }
/**
 * put replaces any list already under key with a new empty one. A LinkedHashMap keeps the key's
 * original insertion position.
 */
fun putNewListEntry(map: LinkedHashMap<Any, Any>, key: Any): ArrayList<Any> = ArrayList<Any>().also { map.put(key, it) }
/**
 * The returned list holds every node the builder has, not just these three.
 */
fun buildTriangleNodes(builder: PathBuilder, x: Float, y: Float, z: Float): List<PathNode> {
    builder.lineTo(x, y)
    builder.verticalLineTo(z)
    builder.close()
    return builder.nodes
}

fun buildQuadNodes(builder: PathBuilder, x: Float, y: Float, z: Float, w: Float): List<PathNode> {
    builder.horizontalLineToRelative(x)
    builder.lineToRelative(y, z)
    builder.horizontalLineTo(w)
    builder.close()
    return builder.nodes
}
/**
 * end is inclusive, and start greater than end gives an empty iterator.
 */
fun iterateIntRange(start: Int, end: Int): IntIterator = IntRange(start, end).iterator()
/**
 * The measure policy is written through composer and the resolved locals through node. The
 * composite-key-hash setter is returned without being applied.
 */
fun setNodeMeasureAndLocals(companion: ComposeUiNode.Companion, composer: Composer, measurePolicy: MeasurePolicy, node: Composer, locals: CompositionLocalMap): (ComposeUiNode, Int) -> Unit { Updater<ComposeUiNode>(composer).set(measurePolicy, companion.SetMeasurePolicy); Updater<ComposeUiNode>(node).set(locals, companion.SetResolvedCompositionLocals); return companion.SetCompositeKeyHash }
/**
 * Runs the content with mask as its flags, then opens a group the caller must close.
 */
fun invokeSkippableContent(mask: Int, run: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit, value: SkippableUpdater<ComposeUiNode>, composer: Composer, start: Int) {
    run(value, composer, mask)
    composer.startReplaceableGroup(start)
}
/**
 * Closes in the order group, node, group, group, which unwinds three groups and one node opened
 * around the content.
 */
fun invokeAndEndGroups(composer: Composer, mask: Int, run: (Composer, Int) -> Unit) { run(composer, mask); composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup() }
fun buildHorizontalTriangle(builder: PathBuilder, width: Float, tx: Float, ty: Float) {
    builder.horizontalLineToRelative(width)
    builder.lineTo(tx, ty)
    builder.close()
}
/**
 * startX and startY are relative steps, while steps and stop are absolute x and y.
 */
fun buildStepPath(builder: PathBuilder, startX: Float, startY: Float, steps: Float, stop: Float) {
    builder.horizontalLineToRelative(startX)
    builder.verticalLineToRelative(startY)
    builder.horizontalLineTo(steps)
    builder.verticalLineTo(stop)
    builder.close()
}
fun endGroupsAndIsTracing(composer: Composer): Boolean { composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup(); return isTraceInProgress() }
fun startGroupAndIsTracing(modifier: Modifier, composer: Composer, key: Int): Boolean { composer.startReplaceableGroup(key); return isTraceInProgress() }
/**
 * With 1, 1, 5, 2, 3 the path goes (1,1), then (5,1), then (7,4).
 */
fun createHorizontalLinePath(x: Float, y: Float, straightWidth: Float, diagonalX: Float, verticalY: Float): PathBuilder = PathBuilder().apply { moveTo(x, y); horizontalLineTo(straightWidth); lineToRelative(diagonalX, verticalY) }
fun buildTrapezoidNodes(builder: PathBuilder, x: Float, y: Float, z: Float): List<PathNode> {
    builder.lineToRelative(x, y)
    builder.horizontalLineTo(z)
    builder.close()
    return builder.nodes
}
fun addMoveHorizontalVerticalPath(builder: PathBuilder, x: Float, y: Float, z: Float, w: Float) {
    builder.moveTo(x, y)
    builder.horizontalLineTo(z)
    builder.verticalLineTo(w)
}
/**
 * From (0,0) with 4, 1, 2, 3 the path ends at (6,4).
 */
fun addVerticalStepPath(builder: PathBuilder, x: Float, y: Float, z: Float, w: Float) {
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(y)
    builder.horizontalLineToRelative(z)
    builder.verticalLineToRelative(w)
}
/**
 * x1 is an absolute x, x2 and y2 are absolute y values, and y1 is a relative horizontal length.
 */
fun addZigzagClosePath(builder: PathBuilder, x1: Float, x2: Float, y1: Float, y2: Float) {
    builder.horizontalLineTo(x1)
    builder.verticalLineTo(x2)
    builder.horizontalLineToRelative(y1)
    builder.verticalLineTo(y2)
    builder.close()
}
fun addMirroredZigzagPath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.horizontalLineToRelative(x1)
    builder.verticalLineTo(y1)
    builder.horizontalLineToRelative(x2)
    builder.verticalLineTo(y2)
    builder.close()
}
fun addStaircaseClosePath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.horizontalLineToRelative(x1)
    builder.verticalLineToRelative(y1)
    builder.horizontalLineToRelative(x2)
    builder.verticalLineTo(y2)
    builder.close()
}
