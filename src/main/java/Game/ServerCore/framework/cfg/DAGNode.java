/*
 * A vertex in a directed acyclic graph, keyed by a comparable name, with each edge stored on both
 * ends. Equality, hashing and ordering use only the name, so list lookups during a walk match
 * nodes by name. A walk visits each reached node at most once, after its unwalked predecessors,
 * and can report a loop by throwing. The two public walks set a per-thread flag on the start node
 * that hides one side of that node's edges, which decides which way the walk spreads from the
 * start.
 */
package Game.ServerCore.framework.cfg;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 有向无环图节点
 */
public class DAGNode<T extends Comparable<T>> implements Comparable<DAGNode<T>> {
	// 该顶点的编号
	private final T name;
	// 该顶点的直接前驱
	private final ArrayList<DAGNode<T>> prevs;
	// 该顶点的直接后继
	private final ArrayList<DAGNode<T>> nexts;
	/**
	 * Owning graph; addPrev goes through it so that a name maps to one existing node instead of a
	 * duplicate.
	 */
	private final DAG<T> dag;
	/**
	 * Shared empty list returned in place of real edges while a walk hides them; adding to it
	 * would expose fake edges.
	 */
	private final ArrayList<DAGNode<T>> emptyEdges = new ArrayList<>();

	public ArrayList<DAGNode<T>> getPrevs() {
		// True only while this node is the start of walkOnDependedPath on the current thread, so
		// the walk does not climb above it.
		if(this.checkOnDependedWalk()) {
			return this.emptyEdges;
		}
		return prevs;
	}


	public ArrayList<DAGNode<T>> getNexts() {
		// True only while this node is the start of walkOnDependPath on the current thread, so no
		// successors of the start are queued.
		if(this.checkOnDependWalk()) {
			return this.emptyEdges;
		}
		return nexts;
	}

	/**
	 * 获取顶点的值
	 */
	public T getName() {
		return name;
	}

	DAGNode(T name, DAG<T> dag) {
		this.name = name;
		this.prevs = new ArrayList<>();
		this.nexts = new ArrayList<>();
		this.dag = dag;
	}

	/**
	 * 添加直接前驱,有重复的会跳过
	 */
	public DAGNode<T> addPrev(T name) {
		DAGNode<T> p = this.dag.createNodeIfNotExist(name);
		// The edge is recorded on both nodes only when new, so repeated addPrev calls leave one
		// edge each way.
		if (!prevs.contains(p)) {
			prevs.add(p);
			p.nexts.add(this);
		}
		return this;
	}

	@Override
	public int compareTo(DAGNode<T> o) {
		return name.compareTo(o.name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DAGNode)) {
			return false;
		}
		return ((DAGNode<?>) obj).name.equals(name);
	}

	/**
	 * Visits the start node's unwalked predecessors, then the start node, then ends, since the
	 * start's successors are hidden.
	 */
	public void walkOnDependPath(DAG.IWalk<T> w) {
		this.enterOnDependWalk();
		try {
			walk(w);
		} finally {
			this.exitOnDependWalk();
		}
	}


	/**
	 * Example: start A, and B has A as its only predecessor. A's predecessors are hidden, so A is
	 * visited and B is queued; then B is visited because A is already walked.
	 */
	public void walkOnDependedPath(DAG.IWalk<T> w) {
		this.enterOnDependedWalk();
		try {
			walk(w);
		} finally {
			this.exitOnDependedWalk();
		}
	}

	private void walk(DAG.IWalk<T> w) {
		// currNext grows while it is read by index, so it works as a queue. walked is a linked
		// list, so each contains check is linear.
		ArrayList<DAGNode<T>> currNext = new ArrayList<>();
		LinkedList<DAGNode<T>> walked = new LinkedList<>();
		currNext.add(this);
		for (int j = 0; j < currNext.size(); ++j) {
			DAGNode<T> n = currNext.get(j);
			if (!walked.contains(n)) {
				DAGNode<T> curr = n;
				do {
					LinkedList<DAGNode<T>> parents = new LinkedList<>();
					int i = 0;
					// Climbs to a predecessor that is not yet walked, saving the way back in
					// parents, until curr has no unwalked predecessors.
					while (i != curr.getPrevs().size()) {
						DAGNode<T> p = curr.getPrevs().get(i);
						if (walked.contains(p)) {
							++i;
						} else if (parents.contains(p)) {
							// A predecessor already on the climb path means an edge leads back to
							// it.
							throw new RuntimeException("找到循环, name: " + p.getName());
						} else {
							parents.push(curr);
							curr = p;
							i = 0;
						}
					}
					w.onNode(curr);
					walked.add(curr);
					if (parents.isEmpty()) {
						break;
					}
					curr = parents.pollLast();
				} while (true);

				// Queues successors of the last node visited in the climb above.
				for (DAGNode<T> p : curr.getNexts()) {
					if (walked.contains(p)) {
						continue;
					}
					currNext.add(p);
				}
			}
		}
	}


	/**
	 * Flag per node and per thread, so walks on other threads still see all edges.
	 */
	private final ThreadLocal<Boolean> walkOnDependedPathing = new ThreadLocal<>();
	private boolean checkOnDependedWalk() {
		Boolean ret = this.walkOnDependedPathing.get();
		return ret != null && ret;
	}

	private void enterOnDependedWalk() {
		if(this.walkOnDependedPathing.get() == null) {
			this.walkOnDependedPathing.set(true);
		}
	}

	private void exitOnDependedWalk() {
		// Removes the flag whatever its earlier state.
		this.walkOnDependedPathing.remove();
	}

	private final ThreadLocal<Boolean> walkOnDependPathing = new ThreadLocal<>();
	private boolean checkOnDependWalk() {
		Boolean ret = this.walkOnDependPathing.get();
		return ret != null && ret;
	}

	private void enterOnDependWalk() {
		if(this.walkOnDependPathing.get() == null) {
			this.walkOnDependPathing.set(true);
		}
	}

	private void exitOnDependWalk() {
		this.walkOnDependPathing.remove();
	}
}
