/*
 * An abstract Hibernate data-access base on Spring's HibernateDaoSupport, where each subclass
 * names its entity through getEntityClass and inherits CRUD, counting, listing and paged queries.
 * Each write method first checks that the model is an instance of that class and throws
 * DataAccessException otherwise. The query helpers create a Query on the current session and pass
 * each bound parameter through CharsetConvertUtil.gbkToIso. They bind parameters by position, or
 * by HqlParameter name in the Advance variants. The paged helpers run a count query first, build a
 * Pager from the total, and then fetch only the rows of that page.
 */
package com.lanrelio.esframework.common.dao;

import com.lanrelio.esframework.common.bo.hibernate.HqlParameter;
import com.lanrelio.esframework.common.exception.DataAccessException;
import com.lanrelio.esframework.common.model.PageList;
import com.lanrelio.esframework.common.model.Pager;
import com.lanrelio.esframework.common.util.CharsetConvertUtil;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernatedao封装类。
 */
public abstract class BaseHibernateDaoImpl extends HibernateDaoSupport
		implements BaseHibernateDao {
	/**
	 * Created per instance from the runtime subclass, so log lines carry the concrete DAO's class
	 * name.
	 */
	protected Logger logger = Logger.getLogger(this.getClass());

	protected final static String MSG_NO_ENTITY_CLASS_ERROR = "该类没有实体对象";

	/**
	 * Supplies the entity type for each lookup, for load-all and for the isInstance guard on
	 * writes; it is called on every use, not cached.
	 */
	protected abstract Class getEntityClass();

	public BaseHibernateDaoImpl() {
	}

	/**
	 * 根据主键加载数据，如果没有相应的数据则返回null。
	 *
	 * @param id
	 *            主键
	 * @return 找到的实体对象
	 */
	public Object get(Serializable id) {
		return getHibernateTemplate().get(getEntityClass(), id);
	}

	/**
	 * 根据主键获取实体。如果没有相应的实体，抛出异常。
	 *
	 * @param id
	 *            主键
	 * @return 实体
	 */
	public Object load(Serializable id) {
		return getHibernateTemplate().load(getEntityClass(), id);
	}

	/**
	 * 加载操作，解决延迟加载问题：初始化指定的属性，集合属性则逐个初始化其元素。
	 */
	public Object loadWithLazy(Serializable id, String[] propertyNames) {
		// Uses get rather than load, so a missing id gives null, which is returned before any
		// property is touched.
		Object object = getHibernateTemplate().get(getEntityClass(), id);
		if (object == null) return null;
		BeanWrapper beanWrapper = new BeanWrapperImpl(object);

		// propertyNames must not be null; each name is read through Spring's BeanWrapper, so an
		// unknown name throws a Spring BeansException that this catch does not wrap.
		for (int i = 0; i < propertyNames.length; i++) {
			try {
				Object result = beanWrapper
						.getPropertyValue(propertyNames[i]);

				// For a collection property, each element is initialized in turn, so its lazy
				// members are loaded too.
				if (result instanceof Collection) {
					Collection collection = (Collection) result;
					for (Iterator it = collection.iterator(); it.hasNext();) {
						Hibernate.initialize(it.next());
					}
				} else {
					Hibernate.initialize(result);
				}

			} catch (HibernateException ex) {
				throw new RuntimeException(ex);
			}

		}
		return object;
	}

	public Object save(Object model) {
		// isInstance accepts subclasses of the entity and rejects null, so save(null) throws
		// DataAccessException instead of reaching Hibernate.
		if (getEntityClass().isInstance(model)) {
			getHibernateTemplate().save(model);
			return model;
		} else {
			throw new DataAccessException("model类型不匹配。");
		}
	}

	public void update(Object model) {
		if (getEntityClass().isInstance(model)) {
			getHibernateTemplate().update(model);
		} else {
			throw new DataAccessException("model类型不匹配。");
		}
	}

	public Object saveOrUpdate(Object model) {
		if (getEntityClass().isInstance(model)) {
			getHibernateTemplate().saveOrUpdate(model);
			return model;
		} else {
			throw new DataAccessException("model类型不匹配。");
		}
	}

	public void deleteById(Serializable id) {
		// A missing id makes get return null, which then fails the type check in delete and raises
		// DataAccessException.
		delete(getHibernateTemplate().get(getEntityClass(), id));
	}

	public void delete(Object model) {
		if (getEntityClass().isInstance(model)) {
			getHibernateTemplate().delete(model);
		} else {
			throw new DataAccessException("model类型不匹配。");
		}
	}

	public List findAll() {
		return getHibernateTemplate().loadAll(getEntityClass());
	}

	/**
	 * 返回符合hql条件的记录总数
	 *
	 * @param hql
	 *            查询hql,仅支持非命名变量
	 * @return rows 记录总数
	 */
	protected int getCount(String hql) {
		List list = getHibernateTemplate().find(hql);
		// The count hql must yield at least one row whose first value is an Integer; otherwise
		// get(0) or the cast throws.
		return ((Integer) list.get(0)).intValue();
	}

	protected int getCount(String hql, List paramList) {
		try {
			Query query = getSession().createQuery(hql);
			if (paramList != null && paramList.size() > 0) {
				// Element i fills the i-th '?' counting from zero, so list order must match
				// placeholder order; a null or empty list binds nothing.
				for (int i = 0; i < paramList.size(); i++) {
					query.setParameter(i, CharsetConvertUtil.gbkToIso(paramList
							.get(i)));
				}
			}
			List list = query.list();
			return ((Integer) list.get(0)).intValue();
		} catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 返回符合hql条件的记录总数，高级功能，可用于in、between等不是等号的场合。
	 *
	 * @param hql
	 *            查询hql,使用命名变量
	 * @param paramList
	 *            参数列表
	 * @return rows 记录总数
	 */
	protected int getCountAdvance(String hql, List paramList) {
		try {
			Query query = getSession().createQuery(hql);
			if (paramList != null && paramList.size() > 0) {
				for (int i = 0; i < paramList.size(); i++) {
					HqlParameter hp = (HqlParameter) paramList.get(i);
					// 如果参数是Collection类型就用setParameterList，否则用setParameter。
					if (hp.getValue() instanceof Collection) {
						// The result of gbkToIso is cast back to Collection, so it must stay a
						// collection for collection input; setParameterList then expands a name
						// such as ':ids' in an 'in' clause to one bind per element.
						query.setParameterList(hp.getName(),
								(Collection) CharsetConvertUtil.gbkToIso(hp
										.getValue()));
					} else {
						query.setParameter(hp.getName(), CharsetConvertUtil
								.gbkToIso(hp.getValue()));
					}
				}
			}
			List list = query.list();
			return ((Integer) list.get(0)).intValue();
		} catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 列表查询操作。<br>
	 * 根据HQL条件查询出符合条件的记录，HQL为非命名方式，可以采用占位符 '?' 设置参数， 占位符的个数要和查询参数的个数一致。
	 *
	 * @param hql
	 * @return 查询结果
	 */
	protected List findList(String hql) {
		// Nothing is bound here, so the hql must contain no placeholders.
		return getHibernateTemplate().find(hql);
	}

	protected List findList(String hql, List paramList) {
		try {
			Query query = getSession().createQuery(hql);
			if (paramList != null && paramList.size() > 0) {
				for (int i = 0; i < paramList.size(); i++) {
					query.setParameter(i, CharsetConvertUtil.gbkToIso(paramList
							.get(i)));
				}
			}
			return query.list();
		} catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 分页查询操作。<br>
	 * 根据HQL条件查询出符合条件的记录，HQL为非命名方式，可以采用占位符 '?' 设置参数， 占位符的个数要和查询参数的个数一致。
	 *
	 * @param hql
	 *            要查询的HQL
	 * @param startRow
	 *            查询结果起始行号
	 * @param pageSize
	 *            分页大小
	 * @return 符合条件的本页数据
	 */
	protected List findPageList(String hql, int startRow, int pageSize) {
		// Delegates with a null parameter list, so no parameters are bound.
		return this.findPageList(hql, null, startRow, pageSize);
	}

	protected List findPageList(String hql, List paramList, int startRow,
			int pageSize) {
		try {
			Query query = getSession().createQuery(hql);
			if (paramList != null && paramList.size() > 0) {
				for (int i = 0; i < paramList.size(); i++) {
					query.setParameter(i, CharsetConvertUtil.gbkToIso(paramList
							.get(i)));
				}
			}
			// startRow is a zero-based offset and pageSize caps the rows returned; for example,
			// startRow 20 with pageSize 10 fetches rows 21 to 30.
			query.setFirstResult(startRow);
			query.setMaxResults(pageSize);

			return query.list();
		} catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}

	protected List findPageListAdvance(String hql, List paramList,
			int startRow, int pageSize) {
		try {
			Query query = getSession().createQuery(hql);
			if (paramList != null && paramList.size() > 0) {
				for (int i = 0; i < paramList.size(); i++) {
					HqlParameter hp = (HqlParameter) paramList.get(i);
					// 如果参数是Collection类型就用setParameterList，否则用setParameter。
					if (hp.getValue() instanceof Collection) {
						query.setParameterList(hp.getName(),
								(Collection) CharsetConvertUtil.gbkToIso(hp
										.getValue()));
					} else {
						query.setParameter(hp.getName(), CharsetConvertUtil
								.gbkToIso(hp.getValue()));
					}
				}
			}
			query.setFirstResult(startRow);
			query.setMaxResults(pageSize);

			return query.list();
		} catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 获取所需hql的分页列表
	 *
	 * @param countHql
	 *            查询记录总数hql
	 * @param qryHql
	 *            查询记录列表hql
	 * @param pageSize
	 *            每页记录数
	 * @param currentPage
	 *            当前页
	 * @return PageList 分页列表
	 */
	protected PageList findPageListWithHql(String countHql, String qryHql,
			int pageSize, int currentPage) {
		return this.findPageListWithHql(countHql, qryHql, null, pageSize,
				currentPage);
	}

	/**
	 * 获取所需hql的分页列表
	 *
	 * @param countHql
	 *            查询记录总数hql
	 * @param qryHql
	 *            查询记录列表hql
	 * @param paramList
	 *            Hibernate查询参数列表
	 * @param pageSize
	 *            每页记录数
	 * @param currentPage
	 *            当前页
	 * @return PageList 分页列表
	 */
	protected PageList findPageListWithHql(String countHql, String qryHql,
			List paramList, int pageSize, int currentPage) {
		PageList pageList = null;
		int totalRows = this.getCount(countHql, paramList);
		// With no matching rows this returns null rather than an empty PageList, and qryHql is
		// never run, so callers must check for null.
		if (totalRows < 1)
			return pageList;

		pageList = new PageList();

		// Pager turns the total and the requested page into the start row and page size used
		// below, so countHql and qryHql must share the same filter and parameters.
		Pager pager = new Pager(totalRows, pageSize, currentPage);
		pageList.setPager(pager);

		// The same paramList bound to the count query is bound again here, by position.
		pageList.setList(findPageList(qryHql, paramList, pager.getStartRow(),
				pager.getPageSize()));

		return pageList;
	}

	/**
	 * 获取所需hql的分页列表，高级功能，主要用于in，between等不是等号的场合
	 *
	 * @param countHql
	 *            查询记录总数hql
	 * @param qryHql
	 *            查询记录列表hql
	 * @param paramList
	 *            Hibernate查询参数列表
	 * @param pageSize
	 *            每页记录数
	 * @param currentPage
	 *            当前页
	 * @return PageList 分页列表
	 */
	protected PageList findPageListWithHqlAdvance(String countHql,
			String qryHql, List paramList, int pageSize, int currentPage) {
		PageList pageList = null;
		// Same flow as findPageListWithHql, but both queries bind paramList by HqlParameter name.
		int totalRows = this.getCountAdvance(countHql, paramList);
		if (totalRows < 1)
			return pageList;

		pageList = new PageList();

		Pager pager = new Pager(totalRows, pageSize, currentPage);
		pageList.setPager(pager);

		pageList.setList(findPageListAdvance(qryHql, paramList,
				pager.getStartRow(), pager.getPageSize()));

		return pageList;
	}

	/**
	 * JDBC资源释放
	 *
	 * @param stmt
	 *            SQL语句执行器
	 * @param rs
	 *            结果集
	 */
	protected void release(Statement stmt, ResultSet rs) {
		// The result set is closed before its statement, and a null argument is skipped; each
		// close failure is only logged, so a failing rs.close still lets stmt be closed.
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception ex) {
				logger.error(ex.toString());
			}
		}

		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception ex) {
				logger.error(ex.toString());
			}

		}

	}

}
