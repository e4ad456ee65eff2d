/*
 * Keeps a binary min-heap of HeapNode in a growable array. Each node records its array index and
 * owning heap, so it can be removed from any position. add appends the node and sifts it up.
 * removeAt moves the last node into the hole and sifts it up or down. Only poll locks on the heap;
 * add and removeAt take no lock themselves.
 */
package unnamed

abstract class PriorityHeap {
    @Volatile
    private var _size: Int = 0
    var queue: Array<HeapNode?>? = null

    fun add(node: HeapNode) {
        // The cast requires each concrete subclass to also be a HeapOwner; otherwise add throws
        // ClassCastException.
        node.owner = this as HeapOwner
        var arr = this.queue
        if (arr == null) {
            arr = arrayOfNulls(4)
            this.queue = arr
        } else if (this._size >= arr.size) {
            // Capacity doubles when full, so the fifth add grows the array from 4 to 8.
            arr = java.util.Arrays.copyOf(arr, this._size * 2)
            this.queue = arr
        }
        val size = this._size
        this._size = size + 1
        arr[size] = node
        node.index = size
        siftUp(size)
    }

    fun isEmpty(): Boolean {
        return this._size == 0
    }

    fun removeAt(index: Int): HeapNode {
        val arr = queue!!
        // Size shrinks first, so _size now indexes the last occupied slot.
        this._size--
        var curIndex = index
        if (curIndex < _size) {
            swap(curIndex, _size)
            // If the moved node is smaller than its parent, for example at index 5 with parent 2,
            // it only needs to move up.
            val parent = (curIndex - 1) / 2
            if (curIndex > 0 && arr[curIndex]!! < arr[parent]!!) {
                swap(curIndex, parent)
                siftUp(parent)
            } else {
                while (true) {
                    var minIndex = curIndex * 2
                    val left = minIndex + 1
                    if (left >= _size) {
                        break
                    }
                    minIndex = minIndex + 2
                    // Children of curIndex are 2i+1 (left) and 2i+2 (minIndex). rightIndex picks
                    // the smaller child, preferring left on a tie or when no right child exists.
                    val rightIndex =
                        if (minIndex >= _size || arr[minIndex]!! >= arr[left]!!) left else minIndex
                    if (arr[curIndex]!! > arr[rightIndex]!!) {
                        swap(curIndex, rightIndex)
                        curIndex = rightIndex
                    } else {
                        break
                    }
                }
            }
        }
        // After the swap the removed node sits in the old last slot. A null owner and an index of
        // -1 mark it as detached.
        val removed = arr[_size]!!
        removed.owner = null
        removed.index = -1
        arr[_size] = null
        return removed
    }

    fun poll(): HeapNode? {
        synchronized(this) {
            if (this._size <= 0) {
                return null
            } else {
                return removeAt(0)
            }
        }
    }

    fun siftUp(index: Int) {
        val arr = this.queue!!
        var curIndex = index
        while (curIndex > 0) {
            val parent = (curIndex - 1) / 2
            if (arr[parent]!! > arr[curIndex]!!) {
                val temp = arr[curIndex]!!
                arr[curIndex] = arr[parent]!!
                arr[parent] = temp
                // Index fields are rewritten on every swap, so removeAt can use them later.
                arr[curIndex]!!.index = curIndex
                arr[parent]!!.index = parent
                curIndex = parent
            } else {
                return
            }
        }
    }

    fun swap(c: Int, c1: Int) {
        val arr = queue!!
        val temp = arr[c1]!!
        val first = arr[c]!!
        arr[c] = temp
        arr[c1] = first
        temp.index = c
        first.index = c1
    }
}
